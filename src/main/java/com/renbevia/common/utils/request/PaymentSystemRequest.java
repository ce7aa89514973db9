package com.renbevia.common.utils.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renbevia.common.cashier.interfaces.PaymentSystemConfirmListener;
import com.renbevia.common.cashier.model.PaymentSystemConfirmModel;
import com.renbevia.common.cashier.model.PaymentSystemReceiveModel;
import com.renbevia.common.cashier.model.PaymentSystemSendModel;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a PaymentSystemSendModel as JSON to the payment system URL; replies reach the listeners
 * on the main thread. Failures are only logged.
 */
public class PaymentSystemRequest {

    public interface PaymentSystemListListener {
        void onResponse(PaymentSystemReceiveModel paymentSystemReceiveModel);
    }

    private interface ReplyHandler<T> {
        void onReply(T reply);
    }

    private final PaymentSystemListListener paymentSystemListListener;
    private final PaymentSystemConfirmListener paymentSystemConfirmListener;
    private String baseUrl;

    public PaymentSystemRequest(PaymentSystemListListener paymentSystemListListener, PaymentSystemConfirmListener paymentSystemConfirmListener) {
        this.paymentSystemListListener = paymentSystemListListener;
        this.paymentSystemConfirmListener = paymentSystemConfirmListener;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void getPaymentSystemList(PaymentSystemSendModel paymentSystemSendModel) {
        post(paymentSystemSendModel, PaymentSystemReceiveModel.class, reply -> {
            if (paymentSystemListListener != null) paymentSystemListListener.onResponse(reply);
        });
    }

    public void sendPaymentSystem(PaymentSystemSendModel paymentSystemSendModel) {
        post(paymentSystemSendModel, PaymentSystemConfirmModel.class, reply -> {
            if (paymentSystemConfirmListener != null) paymentSystemConfirmListener.onResponse(reply);
        });
    }

    private <T> void post(PaymentSystemSendModel paymentSystemSendModel, Class<T> replyClass, ReplyHandler<T> replyHandler) {
        Gson gson = new Gson();
        Request request = new Request.Builder().url(baseUrl)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(paymentSystemSendModel)))
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("PaymentSystemRequest", "fail " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) return;
                T reply = gson.fromJson(response.body().string(), replyClass);
                new Handler(Looper.getMainLooper()).post(() -> replyHandler.onReply(reply));
            }
        });
    }
}
