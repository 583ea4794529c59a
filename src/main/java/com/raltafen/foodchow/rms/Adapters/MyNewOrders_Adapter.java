/*
 * Lists order headings. Each row shows the customer name, new or repeat customer, the order id,
 * and a status label colored by status code, and new orders blink. Tapping a row opens
 * MyNewOrderDetails with the order id and the whole order list. replaceFragment swaps a fragment
 * into container_body of the hosting FragmentActivity and sets the action bar title.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltafen.foodchow.rms.Activities.MyNewOrderDetails;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Models.ModelChild_NewOrders;
import com.raltafen.foodchow.rms.Models.ModelNewOrder_Heading;
import com.raltafen.foodchow.rms.Models.ModelTaxesAndItems;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;

public class MyNewOrders_Adapter extends BaseAdapter {

    private Context context;
    private ArrayList<ModelNewOrder_Heading> orderList;
    AppPref appPref;
    private ArrayList<ModelTaxesAndItems> items;
    String reason;
    ArrayList<ModelChild_NewOrders> alchild=new ArrayList<>();
    private String OrderId="";
    /**
     * Static, so all instances share one inflater, and each constructor overwrites it.
     */
    private static LayoutInflater inflater=null;
    ProgressDialog progressDialog;
    ProgressDialog ProgressDialogPrint;
    String servicestring;
    ModelChild_NewOrders childOrder=new ModelChild_NewOrders();
    private String FLAG_ORDER;
    public MyNewOrders_Adapter(Context con, ArrayList<ModelNewOrder_Heading> al) {
        // Any failure here is only logged, which leaves the inflater as it was before.
        try {
            this.context = con;
            this.orderList = al;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {

        return orderList.size();
    }

    @Override
    public Object getItem(int _pos) {
        // getItem always returns 0, so callers have to read rows from orderList directly.
        return 0;
    }

    @Override
    public long getItemId(int _pos) {
        return _pos;
    }

    @Override
    public View getView(final int _pos, View conView, ViewGroup _p) {

        // Row content comes from the heading's child list, not from the heading itself.
        ArrayList<ModelChild_NewOrders> arrayList=orderList.get(_pos).getAlorder();
        Holder holder=null;
        if(conView==null){
            holder=new Holder();
            conView=inflater.inflate(R.layout.fragment_myorders,null);
            holder.fragment = null;
            holder.tvCustName=(TextView)conView.findViewById(R.id.cust_name);
            holder.tvCustType=(TextView)conView.findViewById(R.id.tv_usertype);
            holder.tvOrderStatus=(TextView)conView.findViewById(R.id.order_status);
            holder.tvMyOrderId=(TextView)conView.findViewById(R.id.myorder_id);
            holder.tvOrderTime=(TextView)conView.findViewById(R.id.order_time);
            // The time view is hidden once, when the row is inflated, and later binds of a reused
            // view never show it again.
            holder.tvOrderTime.setVisibility(View.GONE);
            holder.llMyNewOrder=(LinearLayout)conView.findViewById(R.id.llMyNewOrder);

            conView.setTag(holder);

        }else{
            holder=(Holder)conView.getTag();
        }

        // Set on every bind so a recycled row opens its current order
        holder.llMyNewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, MyNewOrderDetails.class);
                intent.putExtra("O_ID",orderList.get(_pos).getOrderid());
                // The list goes through the Serializable overload of putExtra, so the heading type
                // must be serializable for the intent to be delivered.
                intent.putExtra("ol",orderList);
                context.startActivity(intent);
            }
        });

        // This field holds only the order id of the row bound most recently.
        OrderId=orderList.get(_pos).getOrderid();

        // Each child writes to the same views, so the last child's values are what the row shows.
        // An empty child list leaves a recycled row with its old text.
        for (int i=0;i<arrayList.size();i++){

                Animation animation = new AlphaAnimation(0.0f, 1.0f);

                holder.tvCustName.setText(arrayList.get(i).getName());
                holder.tvMyOrderId.setText("Order ID : "+orderList.get(_pos).getOrderid());

                if (arrayList.get(i).isNewUser()){
                    holder.tvCustType.setText("NEW CUSTOMER");
                }else {
                    holder.tvCustType.setText("REPEAT CUSTOMER");
                }

                // Status "4" shows New in blue and starts an endless fade between alpha 0 and 1,
                // lasting 100 ms each way after a 20 ms offset. Statuses 2, 3, 5, 6 and 7 map to
                // Pending, Missed, Dispatch, Delivered and Decline, and each clears the animation.
                // Any other code leaves the label and color from the row's previous bind.
                if (arrayList.get(i).getOrderstatus().equalsIgnoreCase("4")){
                    holder.tvOrderStatus.setText("New");
                    animation.setDuration(100);
                    animation.setStartOffset(20);
                    animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the row fades back in
                    animation.setRepeatCount(Animation.INFINITE);
                    holder.llMyNewOrder.startAnimation(animation);
                    holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.Blue));
                }else if(arrayList.get(i).getOrderstatus().equalsIgnoreCase("2")){
                    holder.tvOrderStatus.setText("Pending");
                    holder.llMyNewOrder.setAnimation(null);
                    holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.Orange));
                }else if(arrayList.get(i).getOrderstatus().equalsIgnoreCase("3")){
                    holder.tvOrderStatus.setText("Missed");
                    holder.llMyNewOrder.setAnimation(null);
                    holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.Red));
                }else if(arrayList.get(i).getOrderstatus().equalsIgnoreCase("5")){
                    holder.tvOrderStatus.setText("Dispatch");
                    holder.llMyNewOrder.setAnimation(null);
                    holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.Orange));
                }else if(arrayList.get(i).getOrderstatus().equalsIgnoreCase("6")){
                    holder.tvOrderStatus.setText("Delivered");
                    holder.llMyNewOrder.setAnimation(null);
                    holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                }else if(arrayList.get(i).getOrderstatus().equalsIgnoreCase("7")){
                    holder.tvOrderStatus.setText("Decline");
                    holder.llMyNewOrder.setAnimation(null);
                    holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.reddecline));
                }

        }

        return conView;
    }

    private class Holder
    {
        private Fragment fragment;
        String title;
        TextView tvCustName,tvCustType,tvOrderStatus,tvMyOrderId,tvOrderTime;
        Chronometer cmTimer;
        LinearLayout llMyNewOrder;
    }

    /**
     * A null fragment is ignored. The replace is committed asynchronously, and the context must be
     * a FragmentActivity; failures are only logged.
     */
    public void replaceFragment(Fragment fragment, String title) {
        if (fragment != null) {
            try {
                FragmentManager fragmentManager = ((FragmentActivity) context)
                        .getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.container_body, fragment);
                fragmentTransaction.commit();
                ((FragmentActivity) context).getActionBar().setTitle(title);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
