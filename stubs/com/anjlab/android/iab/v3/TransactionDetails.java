/* Stand-in for the anjlab Android In-App Billing library (billing services are not rebuilt). */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
