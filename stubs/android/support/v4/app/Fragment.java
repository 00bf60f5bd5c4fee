// Stands in for the support library's android.support.v4.app.Fragment: the framework Fragment under the support name.
package android.support.v4.app;

/**
 * Extends the framework Fragment, which the library's Fragment does not.
 */
public class Fragment extends android.app.Fragment {
}
