/*
 * Connects OrderDetailActivity to its layout. Each named view is found by resource id and stored
 * in the activity's field, and the action views also get debounced click listeners that call the
 * activity's handler methods. The constructor must run once the content view exists, because every
 * lookup is required and throws when a view is missing or has the wrong type. unbind undoes both
 * parts: it nulls the fields and detaches the listeners through the views this object keeps, and
 * it works only once per binding.
 */
package com.raltafen.foodchow.rms.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * Views that got a click listener are held here so unbind can detach each listener. The
   * anonymous listeners capture target, so leaving them attached would keep the activity reachable
   * from its views.
   */
  private View tvCallView;

  private View acceptOrdersView;

  private View declineOrdersView;

  private View printInvoiceView;

  private View printInVoiceDeliveredView;

  private View pendingOrdersView;

  private View printPendingOrdersView;

  private View emailClickView;

  /**
   * Constructor for the usual case. The window's decor view is the search root, so it covers the
   * entire layout set on the activity.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it, and those captures are why
   * unbind must later remove the listeners.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each view that needs both a typed field and a click listener,
    // because the listener is attached to the untyped View.
    View view;
    // The description string appears only in the exception message when the id is absent or the
    // view is not a Toolbar. A layout mismatch therefore fails at bind time and names the field
    // involved.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.ivAddress, "field 'ivAddress'", ImageView.class);
    target.containerToolbar = Utils.findRequiredViewAsType(source, R.id.container_toolbar, "field 'containerToolbar'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMenuType = Utils.findRequiredViewAsType(source, R.id.tvMenuType, "field 'tvMenuType'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    // Two-step form for views that carry a handler. The view is found first, then cast for the
    // field, kept for unbind, and given its listener.
    view = Utils.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'tvCallClick'");
    target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", TextView.class);
    tvCallView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so tvCallClick is not run several
    // times by a burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvCallClick();
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvNavigate = Utils.findRequiredViewAsType(source, R.id.tvNavigate, "field 'tvNavigate'", TextView.class);
    target.tvPaidType = Utils.findRequiredViewAsType(source, R.id.tvPaidType, "field 'tvPaidType'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.llCustomerDetail = Utils.findRequiredViewAsType(source, R.id.llCustomerDetail, "field 'llCustomerDetail'", LinearLayout.class);
    target.ivPaidType = Utils.findRequiredViewAsType(source, R.id.ivPaidType, "field 'ivPaidType'", ImageView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.llPaidType = Utils.findRequiredViewAsType(source, R.id.llPaidType, "field 'llPaidType'", LinearLayout.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.llNote, "field 'llNote'", LinearLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.llContact = Utils.findRequiredViewAsType(source, R.id.llContact, "field 'llContact'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.llDeliveryType = Utils.findRequiredViewAsType(source, R.id.llDeliveryType, "field 'llDeliveryType'", LinearLayout.class);
    target.ivDeliveryType = Utils.findRequiredViewAsType(source, R.id.ivDeliveryType, "field 'ivDeliveryType'", ImageView.class);
    // From here on, several ids differ from their field names: llItem uses ll_item, subtotal uses
    // txtsubtotal, and lldelivery uses lldelv. Renaming a layout id means changing the R.id
    // reference here, not the field.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.subtotal = Utils.findRequiredViewAsType(source, R.id.txtsubtotal, "field 'subtotal'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.txtdiscount, "field 'tv_discount'", TextView.class);
    target.ll_discount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'll_discount'", LinearLayout.class);
    target.txtdeliverycharges = Utils.findRequiredViewAsType(source, R.id.txtdeliverycharges, "field 'txtdeliverycharges'", TextView.class);
    target.lldelivery = Utils.findRequiredViewAsType(source, R.id.lldelv, "field 'lldelivery'", LinearLayout.class);
    target.txtpayment = Utils.findRequiredViewAsType(source, R.id.txtpayment, "field 'txtpayment'", TextView.class);
    target.paymentfees = Utils.findRequiredViewAsType(source, R.id.txtpaymentfee, "field 'paymentfees'", TextView.class);
    target.llpaymentfee = Utils.findRequiredViewAsType(source, R.id.llpaymentfees, "field 'llpaymentfee'", LinearLayout.class);
    target.lltax = Utils.findRequiredViewAsType(source, R.id.lltax, "field 'lltax'", LinearLayout.class);
    target.txttotal1 = Utils.findRequiredViewAsType(source, R.id.txttotal1, "field 'txttotal1'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.txttotal, "field 'total'", TextView.class);
    target.llotal = Utils.findRequiredViewAsType(source, R.id.llotal, "field 'llotal'", LinearLayout.class);
    target.tvCustomerType = Utils.findRequiredViewAsType(source, R.id.tvCustomerType, "field 'tvCustomerType'", TextView.class);
    target.txtOrderStatus = Utils.findRequiredViewAsType(source, R.id.txtOrderStatus, "field 'txtOrderStatus'", TextView.class);
    // The accept button's id is tvAcceptOrders while its field is btnapprove. A tap reaches
    // tvApproveClick through the debouncing listener.
    view = Utils.findRequiredView(source, R.id.tvAcceptOrders, "field 'btnapprove' and method 'tvApproveClick'");
    target.btnapprove = Utils.castView(view, R.id.tvAcceptOrders, "field 'btnapprove'", TextView.class);
    acceptOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvApproveClick();
      }
    });
    // lvtax is a RecyclerView with no listener, so it appears again only when unbind nulls it.
    target.lvtax = Utils.findRequiredViewAsType(source, R.id.lsttax, "field 'lvtax'", RecyclerView.class);
    // The decline button is stored as btnDecline and kept as declineOrdersView so that its
    // listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.tvDeclineOrders, "field 'btnDecline' and method 'tvDeclineOrdersClick'");
    target.btnDecline = Utils.castView(view, R.id.tvDeclineOrders, "field 'btnDecline'", TextView.class);
    declineOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvDeclineOrdersClick();
      }
    });
    // The print button is found under id tvPrintInvoice and stored as btnPrint. Taps go to
    // tvPrintInVoiceClick.
    view = Utils.findRequiredView(source, R.id.tvPrintInvoice, "field 'btnPrint' and method 'tvPrintInVoiceClick'");
    target.btnPrint = Utils.castView(view, R.id.tvPrintInvoice, "field 'btnPrint'", TextView.class);
    printInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvPrintInVoiceClick();
      }
    });
    target.llsubmit = Utils.findRequiredViewAsType(source, R.id.llsubmit, "field 'llsubmit'", LinearLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    // This second print action, for delivered orders, has its own handler,
    // tvPrintInVoiceDeliveredClick, separate from tvPrintInVoiceClick.
    view = Utils.findRequiredView(source, R.id.tvPrintInVoiceDelivered, "field 'tvPrintInVoiceDelivered' and method 'tvPrintInVoiceDeliveredClick'");
    target.tvPrintInVoiceDelivered = Utils.castView(view, R.id.tvPrintInVoiceDelivered, "field 'tvPrintInVoiceDelivered'", TextView.class);
    printInVoiceDeliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvPrintInVoiceDeliveredClick();
      }
    });
    target.llDeliveredOrder = Utils.findRequiredViewAsType(source, R.id.llDeliveredOrder, "field 'llDeliveredOrder'", LinearLayout.class);
    target.tv_icon_method = Utils.findRequiredViewAsType(source, R.id.tv_icon_method, "field 'tv_icon_method'", ImageView.class);
    // The pending-orders button uses the same pattern: the field, the retained view and the
    // listener all come from a single lookup.
    view = Utils.findRequiredView(source, R.id.tvPendingOrders, "field 'tvPendingOrders' and method 'tvPendingOrdersClick'");
    target.tvPendingOrders = Utils.castView(view, R.id.tvPendingOrders, "field 'tvPendingOrders'", TextView.class);
    pendingOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvPendingOrdersClick();
      }
    });
    // Printing pending orders is wired to its own handler, tvPrintPendingOrdersClick, and stored
    // in printPendingOrdersView for unbind.
    view = Utils.findRequiredView(source, R.id.tvPrintPendingOrders, "field 'tvPrintPendingOrders' and method 'tvPrintPendingOrdersClick'");
    target.tvPrintPendingOrders = Utils.castView(view, R.id.tvPrintPendingOrders, "field 'tvPrintPendingOrders'", TextView.class);
    printPendingOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvPrintPendingOrdersClick();
      }
    });
    target.llPendingOrders = Utils.findRequiredViewAsType(source, R.id.llPendingOrders, "field 'llPendingOrders'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.llOrderTime = Utils.findRequiredViewAsType(source, R.id.llOrderTime, "field 'llOrderTime'", LinearLayout.class);
    target.lldriverDetails = Utils.findRequiredViewAsType(source, R.id.lldriverDetails, "field 'lldriverDetails'", LinearLayout.class);
    target.llDriverContact = Utils.findRequiredViewAsType(source, R.id.llDriverContact, "field 'llDriverContact'", LinearLayout.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
    target.assignDriver = Utils.findRequiredViewAsType(source, R.id.assignDriver, "field 'assignDriver'", TextView.class);
    target.tvDriverContact = Utils.findRequiredViewAsType(source, R.id.tvDriverContact, "field 'tvDriverContact'", TextView.class);
    // tvEmailClick is bound only for its click method. No activity field is set, so the view lives
    // solely in emailClickView until unbind.
    view = Utils.findRequiredView(source, R.id.tvEmailClick, "method 'tvEmailClickClick'");
    emailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvEmailClickClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before this.target is cleared. The fields can still be nulled,
    // while any later unbind call sees null and throws.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, so the activity object stops referencing its views
    // after unbind.
    target.toolbar = null;
    target.ivAddress = null;
    target.containerToolbar = null;
    target.tvName = null;
    target.tvMenuType = null;
    target.tvOrderDate = null;
    target.tvOrderId = null;
    target.tvCall = null;
    target.tvEmail = null;
    target.tvNavigate = null;
    target.tvPaidType = null;
    target.tvOrderType = null;
    target.llCustomerDetail = null;
    target.ivPaidType = null;
    target.tvNote = null;
    target.llPaidType = null;
    target.llNote = null;
    target.tvPhoneNumber = null;
    target.llContact = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.llDeliveryType = null;
    target.ivDeliveryType = null;
    target.llItem = null;
    target.subtotal = null;
    target.tv_discount = null;
    target.ll_discount = null;
    target.txtdeliverycharges = null;
    target.lldelivery = null;
    target.txtpayment = null;
    target.paymentfees = null;
    target.llpaymentfee = null;
    target.lltax = null;
    target.txttotal1 = null;
    target.total = null;
    target.llotal = null;
    target.tvCustomerType = null;
    target.txtOrderStatus = null;
    target.btnapprove = null;
    target.lvtax = null;
    target.btnDecline = null;
    target.btnPrint = null;
    target.llsubmit = null;
    target.tvOrderStatus = null;
    target.tvPrintInVoiceDelivered = null;
    target.llDeliveredOrder = null;
    target.tv_icon_method = null;
    target.tvPendingOrders = null;
    target.tvPrintPendingOrders = null;
    target.llPendingOrders = null;
    target.tvOrderTime = null;
    target.llOrderTime = null;
    target.lldriverDetails = null;
    target.llDriverContact = null;
    target.tvDriverName = null;
    target.assignDriver = null;
    target.tvDriverContact = null;

    // The listeners are detached after the fields, which drops each listener's captured reference
    // to the activity. Each stored view is then nulled so this binding no longer holds views
    // either.
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    acceptOrdersView.setOnClickListener(null);
    acceptOrdersView = null;
    declineOrdersView.setOnClickListener(null);
    declineOrdersView = null;
    printInvoiceView.setOnClickListener(null);
    printInvoiceView = null;
    printInVoiceDeliveredView.setOnClickListener(null);
    printInVoiceDeliveredView = null;
    pendingOrdersView.setOnClickListener(null);
    pendingOrdersView = null;
    printPendingOrdersView.setOnClickListener(null);
    printPendingOrdersView = null;
    emailClickView.setOnClickListener(null);
    emailClickView = null;
  }
}
