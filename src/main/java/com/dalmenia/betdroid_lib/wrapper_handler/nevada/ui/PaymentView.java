/*
 * Lists the cashier's payment methods. Each PaymentType carries a display title, the transaction
 * type it serves and a drawable id. PayPal serves withdrawals and PayNearMe serves deposits.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import com.dalmenia.betdroid_lib.R;

/**
 * A payment method of the cashier.
 */
public class PaymentView {

    public enum TransactionType {
        Deposit,
        Withdrawal
    }

    public enum PaymentType {
        PayPal("PayPal", TransactionType.Withdrawal, R.drawable.paypal_icon),
        PayNearMe("PayNearMe", TransactionType.Deposit, R.drawable.placeholder_icon);

        private final String title;
        private final TransactionType transactionType;
        private final int resourceId;

        PaymentType(String title, TransactionType transactionType, int resourceId) {
            this.title = title;
            this.transactionType = transactionType;
            this.resourceId = resourceId;
        }

        public String getTitle() {
            return title;
        }

        public TransactionType getTransactionType() {
            return transactionType;
        }

        /**
         * Returns the drawable resource id given to the constant.
         */
        public int getResoutceId() {
            return resourceId;
        }
    }
}
