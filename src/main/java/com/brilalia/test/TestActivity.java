/*
 * Inflates the test layout, then prints the name and the code of each card from index 1 through 52
 * to standard output.
 */
package com.brilalia.test;

import android.app.Activity;
import android.os.Bundle;

import com.brilalia.logic.Card;
import com.vn.bai0102.xocdia.R;

public class TestActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);

    for (int i = 1; i <= 52; i++) {
      Card c = Card.fromIndex(i);
      System.out.println(c.getName());
      System.out.println(c.getCode());
    }
  }

}
