// Stand-in for Google Play Billing (com.android.billingclient:billing 7.x), which needs the Play Store's
// billing service. Only the members the app calls. It answers unpaid: no purchase is owned, and a billing
// flow ends as cancelled, unless a test has called purchaseNextFlow(); then that one flow ends with a purchase.
// A flow ends a moment after it opens, when the store's purchase sheet would close.
// Results reach their listeners on the main thread, as the real client delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** Purchases made and not yet consumed, as the store keeps them for the signed-in account. */
    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private static boolean purchaseNextFlow;

    /** For tests only: the next billing flow ends with a purchase instead of a cancel. */
    public static void purchaseNextFlow() {
        purchaseNextFlow = true;
    }

    private final Context context;
    private PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        listener = null;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>();
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.productType.equals(params.productType)) list.add(purchase);
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed;
        synchronized (owned) {
            removed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        }
        int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            list.add(new ProductDetails(product.productId, product.productType));
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        PurchasesUpdatedListener target = listener;
        if (purchaseNextFlow) {
            purchaseNextFlow = false;
            ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
            Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), context.getPackageName(), details,
                    System.currentTimeMillis(), UUID.randomUUID().toString(),
                    new AccountIdentifiers(params.obfuscatedAccountId, params.obfuscatedProfileId));
            owned.add(purchase);
            afterSheet(() -> {
                if (target != null) target.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            });
        } else {
            afterSheet(() -> {
                if (target != null) target.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            });
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    /** Delivers a flow's outcome on the main thread a moment later, when the purchase sheet would close. */
    private void afterSheet(Runnable outcome) {
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            main.post(outcome);
        }).start();
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
