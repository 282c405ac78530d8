/*
 * A generic wrapper holding a single results value of type T.
 */
package app.net.request;

public class ResultHolder<T> {
    public T results;

    public T getResults() {
        return results;
    }

    public void setResults(T results) {
        this.results = results;
    }
}
