// Stand-in for the Gson copy bundled in the Bonree agent (com.bonree.gson), which is not served by a public
// registry: the exception for a JSON document that could not be read or written.
package com.bonree.gson;

public final class JsonIOException extends RuntimeException {

    public JsonIOException(Throwable cause) {
        super(cause);
    }
}
