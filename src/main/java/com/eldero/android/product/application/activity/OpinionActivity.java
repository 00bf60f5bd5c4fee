/*
 * Lets the user submit feedback text with an optional contact and shows a paged list of earlier
 * feedback, acting as the view side of a presenter contract. initView wires the title-bar clicks,
 * both emoji-blocking text watchers and the list's refresh and load-more callbacks. initData asks
 * the presenter for the first page, and the presenter answers through showRefresh, showMore and
 * the two error methods. submitClick validates the input, shows a progress dialog and uploads.
 * toastSuccessed and toastFailed close that dialog, and success also clears the form and reloads
 * the list.
 */
package com.eldero.android.product.application.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.InputMethodUtils;
import com.fenghj.android.utilslibrary.StringUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.adapter.OpinionAdapter;
import com.eldero.android.product.application.jiangxi.BaseActivitynobar;
import com.eldero.android.product.application.mvp.OpinionConstract;
import com.eldero.android.product.application.mvp.OpinionEntity;
import com.eldero.android.product.application.mvp.OpinionPresenter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class OpinionActivity extends BaseActivitynobar<OpinionConstract.Presenter> implements OpinionConstract.View {

    @ViewInject(R.id.et_contact)
    private EditText et_contact;
    @ViewInject(R.id.et_opinion)
    private EditText et_opinion;
    @ViewInject(R.id.infolist)
    private SingleLayoutListView opinionlistview;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout top_back_rl;
    @ViewInject(R.id.mytext)
    private TextView mytext;
    @ViewInject(R.id.top_back_rl1)
    private RelativeLayout top_back_rl1;
    @ViewInject(R.id.tv_opinionsize)
    private TextView tv_opinionsize;

    private OpinionAdapter mAdapter;

    private ProgressDialog progressDialog;

    // Text before the current edit, shared by both watchers to undo emoji input
    private String textBeforeEdit;

    private boolean isEmoji = false;
    private boolean isChinese = false;
    private boolean isSpace = false;

    @Override
    protected int getContentViewId() {
        return R.layout.product_opinion;
    }

    @Override
    protected void initView() {
        top_back_rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitClick();
            }
        });

        mytext.setText(R.string.opinion_title);
        top_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_opinion.addTextChangedListener(mTextWatcher);
        et_contact.addTextChangedListener(contactWatcher);
        opinionlistview.setCanLoadMore(true);
        opinionlistview.setAutoLoadMore(true);
        opinionlistview.setCanRefresh(true);
        opinionlistview.setOnLoadListener(() -> {
            // Paging is keyed by the createtime of the last loaded item. With an empty list there
            // is no key, so the load is just marked complete and the footer stops loading.
            if (mAdapter.getList().size() > 0) {
                presenter.requestMore(mAdapter.getList().get(mAdapter.getCount() - 1).getCreatetime());
            }else {
                opinionlistview.onLoadMoreComplete();
            }
        });
        opinionlistview.setOnRefreshListener(() -> {
            presenter.requestRefresh();
        });
        // The listeners above read mAdapter only when they fire, not when they are registered, so
        // creating the adapter here still works.
        mAdapter = new OpinionAdapter(this);
        opinionlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        presenter.requestRefresh();

    }

    @Override
    public void setPresenter() {
        presenter = new OpinionPresenter();
    }



    private void submitClick(){

        String content = et_opinion.getText().toString().trim();
        String contact = et_contact.getText().toString().trim();
        // Both fields are trimmed first, so feedback made only of whitespace counts as empty and
        // is rejected.
        if ("".equals(content)){
            ToastUtils.showShort(R.string.opinion_contont_error);
        }else if (!"".equals(contact)){
            if (StringUtils.isMobileSimple(contact) || StringUtils.isEmail(contact)){
                InputMethodUtils.hideSoftInput(OpinionActivity.this);
                // The dialog is created only while the window has focus, but the upload runs
                // either way. progressDialog may therefore be null or an older instance, which is
                // why the result callbacks null-check it.
                if (hasWindowFocus()) {

                    progressDialog = ProgressDialog.show(OpinionActivity.this, "", getString(R.string.please_wait_opinion));
                    progressDialog.setCanceledOnTouchOutside(true);
                }
                presenter.uploadFeed(content, contact);
            }else {
                ToastUtils.showShort(R.string.opinion_contact_error);
            }
        }else {
            // With no contact given, the upload is sent with an empty contact string.
            InputMethodUtils.hideSoftInput(OpinionActivity.this);
            if (hasWindowFocus()) {
                progressDialog = ProgressDialog.show(OpinionActivity.this, "", getString(R.string.please_wait_opinion));
                progressDialog.setCanceledOnTouchOutside(true);
            }
            presenter.uploadFeed(content, contact);
        }
    }


    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // No new snapshot is taken while isEmoji is still set. When afterTextChanged restores
            // the old text, this watcher fires again and the clean snapshot must survive that
            // pass.
            if (!isEmoji) textBeforeEdit = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every insertion is checked, including one that replaces a selection or a composing
            // word; a pure deletion clears the flag. The check covers everything from the insert
            // point to the end, not just the inserted characters.
            if (count > 0) {
                CharSequence input = s.subSequence(start, s.length());
                isEmoji = StringUtils.containsEmoji(input.toString());
            } else {
                isEmoji = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEmoji) {
                // setText re-enters this watcher, which recomputes isEmoji from the restored text
                // and then takes the else branch to refresh the counter.
                et_opinion.setText(textBeforeEdit);
                // Puts the cursor at the end of the restored text, since setText would otherwise
                // reset its position.
                et_opinion.setSelection(textBeforeEdit.length());
                et_opinion.invalidate();
                ToastUtils.showShort(R.string.opinion_content_input_error);
            }else {
                // The limit is 140 UTF-16 chars. For example, 100 typed chars leave 40 in the
                // label. Above 140 the label is not updated and keeps its previous text.
                int number = s.length();
                int remainingCount = 140 - number;  //还可以输入字数
                if (number <= 140){
                    tv_opinionsize.setText("还可以输入" + remainingCount + "字");
                    tv_opinionsize.setTextColor(Color.BLACK);
                }

            }
        }
    };

    /**
     * Mirrors the opinion watcher, restoring the contact field on emoji input, but keeps no length
     * counter.
     */
    private TextWatcher contactWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Shares textBeforeEdit and isEmoji with the opinion watcher, so the snapshot always
            // belongs to whichever field was edited last.
            if (!isEmoji) textBeforeEdit = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count > 0){
                CharSequence input = s.subSequence(start, s.length());
                isEmoji = StringUtils.containsEmoji(input.toString());
            }else {
                isEmoji = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEmoji){
                et_contact.setText(textBeforeEdit);
                et_contact.setSelection(textBeforeEdit.length());
                et_contact.invalidate();
                ToastUtils.showShort(R.string.opinion_contact_input_error);
            }

        }
    };

    @Override
    public void showRefresh(List<OpinionEntity> list) {
        // A refresh ends the pull state and then replaces the adapter's data with this first page.
        opinionlistview.onRefreshComplete();
        mAdapter.notifyRefresh(list);
    }

    @Override
    public void showMore(List<OpinionEntity> list) {
        // Clears any earlier failure mark before ending the load and appending the page.
        opinionlistview.setLoadFailed(false);
        opinionlistview.onLoadMoreComplete();
        mAdapter.notifyMore(list);
    }

    @Override
    public void showRefreshError() {
        opinionlistview.onRefreshComplete();
    }

    @Override
    public void showMoreError() {
        // Marks the load as failed before ending it, so the list can show the failed state; the
        // next successful showMore clears the mark.
        opinionlistview.setLoadFailed(true);
        opinionlistview.onLoadMoreComplete();
    }

    @Override
    public void toastSuccessed(String msg) {
        // Clearing the fields runs both watchers with no inserted text, so isEmoji resets and the
        // counter returns to 140.
        et_opinion.setText("");
        et_contact.setText("");
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        ToastUtils.showShort(msg);
        // Reloads from the first page so the feedback just sent appears in the list.
        presenter.requestRefresh();

    }

    @Override
    public void toastFailed(String msg) {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        ToastUtils.showShort(msg);
    }
}
