// Stand-in for the UC game SDK (a billing and sign-in service that can't be had here). It answers on the main
// looper through the registered receivers' @Subscribe methods: initSdk with event 1, pay with event 8 (pay failed:
// this stand-in never takes money), exit with event 15 (exit confirmed).
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();
    private static final String[] ORDER_KEYS = {"product_name", "order_amount", "cp_order_id"};

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean paid = false;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Log.d("UCGameSdk", "initSdk " + params);
        post(1, null);
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void pay(Activity activity, SDKParams params) {
        for (String key : ORDER_KEYS) {
            Object value = params.get(key);
            if (value == null || value.toString().isEmpty()) {
                post(8, "missing " + key);
                return;
            }
        }
        // The real SDK takes the buyer through its own payment screen and reports the outcome.
        // Here the private paid flag alone picks event 7 or 8, and only reflection changes it.
        if (paid) {
            Bundle response = new Bundle();
            response.putString("response", "order " + params.get("cp_order_id") + " paid " + params.get("order_amount"));
            post(7, response);
        } else {
            post(8, "not paid: " + params.get("product_name") + " " + params.get("order_amount"));
        }
    }

    public void exit(Activity activity, SDKParams params) {
        post(15, "exit");
    }

    private void post(final int event, final Object argument) {
        main.post(new Runnable() {
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                    deliver(receiver, event, argument);
                }
            }
        });
    }

    private static void deliver(SDKEventReceiver receiver, int event, Object argument) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) {
                continue;
            }
            try {
                method.setAccessible(true);
                if (method.getParameterTypes().length == 0) {
                    method.invoke(receiver);
                } else {
                    method.invoke(receiver, argument);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
