package unnamed;

/** Loads a URL into the SDK's open page (the cashier desk goes there when the page is open). */
public interface UrlLoader {
    void loadUrl(String url);
}
