/*
 * Maps one logged-in user to an xUtils table row. Every column is a String that starts as an empty
 * string, except the integer key the database generates. The getters and setters are plain field
 * access. toString writes the same fields, without the key, as a JSON object string.
 */
package com.eldero.android.product.base.user.mvp;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The logged-in user, one row saved at login. id is the server's user id; the row key is pk.
 */
@Table(name = "userinfo")
public class UserInfoEntity {

    /**
     * The database fills this key on save because autoGen is set. It has no getter or setter, so
     * code outside the class cannot tell rows apart by it; UserModel simply reads the first row.
     */
    @Column(name = "pk", isId = true, autoGen = true)
    private int pk;
    /**
     * Each String column starts as an empty string, so a new entity saves empty text, not null,
     * for any field never set. A setter called with null still stores null.
     */
    @Column(name = "id")
    private String id = "";
    @Column(name = "loginid")
    private String loginid = "";
    @Column(name = "name")
    private String name = "";
    @Column(name = "password")
    private String password = "";
    @Column(name = "type")
    private String type = "";
    @Column(name = "phone")
    private String phone = "";
    @Column(name = "address")
    private String address = "";
    @Column(name = "idcard")
    private String idcard = "";
    @Column(name = "result")
    private String result = "";
    @Column(name = "email")
    private String email = "";
    @Column(name = "sfsmrz")
    private String sfsmrz = "";
    @Column(name = "qy_name")
    private String qy_name = "";
    @Column(name = "qy_type")
    private String qy_type = "";
    @Column(name = "qy_number")
    private String qy_number = "";
    @Column(name = "grinfoid")
    private String grinfoid = "";
    @Column(name = "fr_name")
    private String fr_name = "";
    @Column(name = "fr_idcard")
    private String fr_idcard = "";
    @Column(name = "userid")
    private String userid = "";
    @Column(name = "headurl")
    private String headurl = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSfsmrz() {
        return sfsmrz;
    }

    public void setSfsmrz(String sfsmrz) {
        this.sfsmrz = sfsmrz;
    }

    public String getQy_name() {
        return qy_name;
    }

    public void setQy_name(String qy_name) {
        this.qy_name = qy_name;
    }

    public String getQy_type() {
        return qy_type;
    }

    public void setQy_type(String qy_type) {
        this.qy_type = qy_type;
    }

    public String getQy_number() {
        return qy_number;
    }

    public void setQy_number(String qy_number) {
        this.qy_number = qy_number;
    }

    public String getGrinfoid() {
        return grinfoid;
    }

    public void setGrinfoid(String grinfoid) {
        this.grinfoid = grinfoid;
    }

    public String getFr_name() {
        return fr_name;
    }

    public void setFr_name(String fr_name) {
        this.fr_name = fr_name;
    }

    public String getFr_idcard() {
        return fr_idcard;
    }

    public void setFr_idcard(String fr_idcard) {
        this.fr_idcard = fr_idcard;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    /**
     * Builds a JSONObject one key at a time, using the column names as keys and leaving out pk. If
     * a field is null, put removes that key instead of writing a null value, so that key is
     * missing from the output.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("loginid", loginid);
            json.put("name", name);
            json.put("password", password);
            json.put("type", type);
            json.put("phone", phone);
            json.put("address", address);
            json.put("idcard", idcard);
            json.put("result", result);
            json.put("email", email);
            json.put("sfsmrz", sfsmrz);
            json.put("qy_name", qy_name);
            json.put("qy_type", qy_type);
            json.put("qy_number", qy_number);
            json.put("grinfoid", grinfoid);
            json.put("fr_name", fr_name);
            json.put("fr_idcard", fr_idcard);
            json.put("userid", userid);
            json.put("headurl", headurl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An entity whose fields were never set gives every key with an empty value, for example
        // {"id":"","loginid":"",...}; if a put had thrown, the keys added before it would still be
        // returned.
        return json.toString();
    }
}
