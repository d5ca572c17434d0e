/*
 * A two-number calculator with exact decimal arithmetic. Each of four buttons reads both inputs,
 * treats an empty field as 0, rejects input with two consecutive dots or text BigDecimal cannot
 * parse, and shows a short snackbar instead of a result. Otherwise it applies the chosen operation
 * and opens ResultsActivity with the result as a string. Division is refused when the divisor is
 * zero.
 */
package com.galrifen.seccalculator.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;

import vault.LayoutIds;
import vault.ViewIds;

public class BigDecimalActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * For jumping to the page
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BigDecimalActivity.class);
        context.startActivity(starter);
        
    }
    
    private EditText firstInput;
    private EditText secondInput;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_big_decimal);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        
        
        firstInput = findViewById(ViewIds.et_first_input);
        secondInput = findViewById(ViewIds.et_second_input);

        // All four buttons share onClick, which tells them apart by view id.
        findViewById(ViewIds.btn_add).setOnClickListener(this);
        findViewById(ViewIds.btn_sub).setOnClickListener(this);
        findViewById(ViewIds.btn_multi).setOnClickListener(this);
        findViewById(ViewIds.btn_division).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // An empty field becomes "0", so an empty first field with 5 in the second gives 5 for
        // add.
        String firstNumStr = firstInput.getText().toString().length() == 0 ? "0" : firstInput.getText().toString();
        String secondNumStr = secondInput.getText().toString().length() == 0 ? "0" : secondInput.getText().toString();
        // Only catches two adjacent dots; input such as "1.2.3" passes here and is rejected by the
        // BigDecimal parse below.
        if (firstNumStr.indexOf("..") != -1 || secondNumStr.indexOf("..") != -1) {
            Snackbar.make(v, "小数点不能大于一个", Snackbar.LENGTH_SHORT)
                    .show();
            return;
        }
        BigDecimal firstNum;
        BigDecimal secondNum;
        try {
            firstNum = new BigDecimal(firstNumStr);
            secondNum = new BigDecimal(secondNumStr);
        } catch (NumberFormatException e) {
            Snackbar.make(v, "请输入有效的数字", Snackbar.LENGTH_SHORT)
                    .show();
            return;
        }
        int id = v.getId();
        if (id == ViewIds.btn_add) {
            ResultsActivity.start(this, firstNum.add(secondNum).toString());
        }
        if (id == ViewIds.btn_sub) {
            ResultsActivity.start(this, firstNum.subtract(secondNum).toString());
        }
        if (id == ViewIds.btn_multi) {
            ResultsActivity.start(this, firstNum.multiply(secondNum).toString());
        }
        if (id == ViewIds.btn_division) {
            // Any zero divisor, including "0.00", has a double value of 0 and is rejected before
            // divide would throw.
            if (secondNum.doubleValue() == 0) {
                Snackbar.make(v, "除数不能为零", Snackbar.LENGTH_SHORT)
                        .show();
            } else {
                // Division rounds half-up to 100000 decimal places, so 1 divided by 3 gives 0.333…
                // with 100000 digits rather than throwing for a non-terminating quotient.
                ResultsActivity.start(this, firstNum.divide(secondNum, 100000,BigDecimal.ROUND_HALF_UP).toString());
            }
        }
        
        
    }
    
    
}
