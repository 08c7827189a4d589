// Stand-in for com.stripe.android.view.CardInputWidget of Stripe Android 8.x (its resources don't
// build with aapt v1): three plain fields, card number, expiry (MM/YY) and CVC, read into a Card.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

public class CardInputWidget extends LinearLayout {
    private final EditText number;
    private final EditText expiry;
    private final EditText cvc;

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        number = field(context, "Card number", 3f);
        expiry = field(context, "MM/YY", 1.5f);
        cvc = field(context, "CVC", 1f);
    }

    private EditText field(Context context, String hint, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    /** The card typed in, or null while a part is missing or malformed. */
    public Card getCard() {
        String digits = number.getText().toString().replaceAll("\\D", "");
        String[] date = expiry.getText().toString().split("/");
        String code = cvc.getText().toString().trim();
        if (digits.length() < 12 || date.length != 2 || code.length() < 3) return null;
        try {
            return new Card(digits, Integer.parseInt(date[0].trim()), Integer.parseInt(date[1].trim()), code);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setCardNumber(String cardNumber) {
        number.setText(cardNumber);
    }

    public void setExpiryDate(int month, int year) {
        expiry.setText(String.format("%02d/%02d", month, year % 100));
    }

    public void setCvcCode(String cvcCode) {
        cvc.setText(cvcCode);
    }
}
