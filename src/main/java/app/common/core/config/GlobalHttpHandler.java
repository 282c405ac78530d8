package app.common.core.config;

import android.content.Context;

/**
 * The app's hooks around every request of the shared HTTP client: requests and responses pass as
 * they are.
 */
public class GlobalHttpHandler implements com.jess.arms.http.GlobalHttpHandler {
    private final Context context;

    public GlobalHttpHandler(Context context) {
        this.context = context;
    }
}
