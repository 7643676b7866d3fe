/*
 * Declares one hook that maps an OkHttp Request to a Response and may throw IOException.
 */
package image.cache;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Request request) throws IOException;
}
