package com.na517.lanvedor.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.PrintStream;

/**
 * The start host's {@code component NAME [JSON]}: the caller's part for the components of the app that
 * nothing in this build calls (their callers, the native bookings, are web pages here). On the resumed
 * activity it calls the component's own entry as its caller would, with the entry's own parameter
 * classes filled from the typed JSON, and prints what the component hands its caller back.
 */
final class ComponentExample {

    /** The request code of the screens the example starts; AppHost hands their results to {@link #result}. */
    static final int REQUEST = 517;

    static final String HELP = "component NAME [JSON], NAME one of: ";

    private final PrintStream out;

    ComponentExample(PrintStream out) {
        this.out = out;
    }

    void run(Activity top, String arg) {
        String[] words = arg.split("\\s+", 2);
        JSONObject json = words.length > 1 ? JSON.parseObject(words[1]) : new JSONObject();
        switch (words[0]) {
            default: out.println(HELP);
        }
    }

    /** Prints the result the component's screen gave its caller: the code and each extra as JSON. */
    void result(int resultCode, Intent data) {
        out.println("component result " + (resultCode == Activity.RESULT_OK ? "ok" : "code " + resultCode));
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                out.println("  " + key + ": " + JSON.toJSONString(extras.get(key)));
            }
        }
    }
}
