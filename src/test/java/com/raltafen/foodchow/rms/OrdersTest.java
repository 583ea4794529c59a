package com.raltafen.foodchow.rms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void smoke() {
        AppDriver app = AppDriver.start();
        app.loginAsOwner();
        RecyclerView rv = app.activity().findViewById(R.id.rvNewOrders);
        AppDriver.idleUntil("new orders", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    }
}
