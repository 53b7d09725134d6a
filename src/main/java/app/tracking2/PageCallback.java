/*
 * Callback contract with one method that receives a page query string.
 */
package app.tracking2;

public interface PageCallback{
    void onPageChanged(String pageQuery);
}
