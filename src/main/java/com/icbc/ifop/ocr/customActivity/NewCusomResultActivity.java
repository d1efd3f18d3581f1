/*
 * Shows an OCR result, or an error passed in the launching intent, in a text field, and closes
 * when the confirm button is pressed. onCreate checks the "error" extra first. Only when it is
 * absent or empty are the portrait-side and emblem-side strings formatted and shown together.
 */
package com.icbc.ifop.ocr.customActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.icbc.ifop.ocr.R;

public class NewCusomResultActivity extends Activity implements View.OnClickListener {

    public EditText show_custom_result;
    public Button button_ensure;

    @Override
    public void onClick(View v) {
        if (v == button_ensure) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_result);
        show_custom_result = (EditText) findViewById(R.id.show_custom_result);
        Intent intent = getIntent();
        String resultError = intent.getStringExtra("error");
        // When there is no error extra, a missing side shows as empty. Each comma becomes a line
        // break so every field gets its own line.
        if (resultError == null || resultError.isEmpty()) {
            String resultStrA = intent.hasExtra("resultStrA") ? intent.getStringExtra("resultStrA") : "";
            String resultStrB = intent.hasExtra("resultStrB") ? intent.getStringExtra("resultStrB") : "";
            resultStrA = resultStrA.replaceAll(",", "\n");
            resultStrB = resultStrB.replaceAll(",", "\n");
            // Example: resultStrA "a,b" becomes a header line followed by "a" and "b" on their own
            // lines. A blank line then separates it from the emblem side.
            resultStrA = "人像面信息-->" + "\n" + resultStrA;
            resultStrB = "国徽面信息-->" + "\n" + resultStrB;
            show_custom_result.setText(resultStrA + "\n" + "\n" + resultStrB);
        } else {
            // An error text is shown exactly as received, with no header and no comma splitting.
            show_custom_result.setText(resultError);
        }
        // onClick compares views by reference, so only this button ends the activity.
        button_ensure = (Button) findViewById(R.id.button_ensure);
        button_ensure.setOnClickListener(this);
    }
}
