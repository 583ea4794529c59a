/*
 * Wires a DriverOrderDetails screen to its layout. The constructor looks up each required view
 * under the source view, casts it to its declared widget type and stores it in a field of the
 * target. For eight clickable views it also installs a debouncing click listener that forwards to
 * a method on the target, and it keeps those views in this binder's own fields. unbind is meant to
 * run once after construction: it clears the target's view fields, then detaches each listener and
 * drops the stored views, and a second call throws IllegalStateException.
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

/**
 * Holds the bound activity until unbind runs; after that the target field is null, which is how a
 * repeated unbind is detected.
 */
public class DriverOrderDetails_ViewBinding implements Unbinder {
  private DriverOrderDetails target;

  /**
   * Each of the eight view fields below is a view that got a click listener in the constructor,
   * kept only so that unbind can set its listener back to null.
   */
  private View callListenerView;

  private View approveListenerView;

  private View emailListenerView;

  private View printInvoiceListenerView;

  private View printDeliveredListenerView;

  private View pendingListenerView;

  private View printPendingListenerView;

  private View declineListenerView;

  /**
   * Binds against the window's decor view, so every lookup searches the whole window content; the
   * activity's content view must already be set, or the required lookups below throw.
   */
  public DriverOrderDetails_ViewBinding(DriverOrderDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when the id is missing or the view is not of the given class,
   * and the quoted text names the field (and handler method) in that error. The shared local view
   * holds the raw view for the clickable entries, so it can be cast into a field, stored for
   * unbind and given a listener.
   */
  public DriverOrderDetails_ViewBinding(final DriverOrderDetails target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.ivAddress, "field 'ivAddress'", ImageView.class);
    target.containerToolbar = Utils.findRequiredViewAsType(source, R.id.container_toolbar, "field 'containerToolbar'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMenuType = Utils.findRequiredViewAsType(source, R.id.tvMenuType, "field 'tvMenuType'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    // For each clickable entry the view is fetched once, cast into the target field, remembered
    // for unbind and given a DebouncingOnClickListener. That listener ignores further clicks on
    // any debounced view until the main thread has run its re-enable step, so a fast double tap
    // calls the handler once.
    view = Utils.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'tvCallClick'");
    target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", TextView.class);
    callListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // From here several resource ids differ from the field names, for example ll_item fills
    // llItem, txtsubtotal fills subtotal and lldelv fills lldelivery; the layout must define the
    // id, not the field name.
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
    // The accept button has the id tvAcceptOrders, but it is stored in btnapprove and its clicks
    // call tvApproveClick.
    view = Utils.findRequiredView(source, R.id.tvAcceptOrders, "field 'btnapprove' and method 'tvApproveClick'");
    target.btnapprove = Utils.castView(view, R.id.tvAcceptOrders, "field 'btnapprove'", TextView.class);
    approveListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvApproveClick();
      }
    });
    target.lvtax = Utils.findRequiredViewAsType(source, R.id.lsttax, "field 'lvtax'", RecyclerView.class);
    // The decline button with id tvDeclineOrders is stored in btnDecline and calls
    // tvDeclineOrdersClick.
    view = Utils.findRequiredView(source, R.id.tvDeclineOrders, "field 'btnDecline' and method 'tvDeclineOrdersClick'");
    target.btnDecline = Utils.castView(view, R.id.tvDeclineOrders, "field 'btnDecline'", TextView.class);
    declineListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDeclineOrdersClick();
      }
    });
    // The print button with id tvPrintInvoice is stored in btnPrint; renaming the field or handler
    // in the activity means updating the names used here.
    view = Utils.findRequiredView(source, R.id.tvPrintInvoice, "field 'btnPrint' and method 'tvPrintInvoiceClick'");
    target.btnPrint = Utils.castView(view, R.id.tvPrintInvoice, "field 'btnPrint'", TextView.class);
    printInvoiceListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPrintInvoiceClick();
      }
    });
    target.llsubmit = Utils.findRequiredViewAsType(source, R.id.llsubmit, "field 'llsubmit'", LinearLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPrintInVoiceDelivered, "field 'tvPrintInVoiceDelivered' and method 'tvPrintInVoiceDeliveredClick'");
    target.tvPrintInVoiceDelivered = Utils.castView(view, R.id.tvPrintInVoiceDelivered, "field 'tvPrintInVoiceDelivered'", TextView.class);
    printDeliveredListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPrintInVoiceDeliveredClick();
      }
    });
    target.llDeliveredOrder = Utils.findRequiredViewAsType(source, R.id.llDeliveredOrder, "field 'llDeliveredOrder'", LinearLayout.class);
    target.tv_icon_method = Utils.findRequiredViewAsType(source, R.id.tv_icon_method, "field 'tv_icon_method'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvPendingOrders, "field 'tvPendingOrders' and method 'tvPendingOrdersClick'");
    target.tvPendingOrders = Utils.castView(view, R.id.tvPendingOrders, "field 'tvPendingOrders'", TextView.class);
    pendingListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPendingOrdersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrintPendingOrders, "field 'tvPrintPendingOrders' and method 'tvPrintPendingOrdersClick'");
    target.tvPrintPendingOrders = Utils.castView(view, R.id.tvPrintPendingOrders, "field 'tvPrintPendingOrders'", TextView.class);
    printPendingListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPrintPendingOrdersClick();
      }
    });
    target.llPendingOrders = Utils.findRequiredViewAsType(source, R.id.llPendingOrders, "field 'llPendingOrders'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.llOrderTime = Utils.findRequiredViewAsType(source, R.id.llOrderTime, "field 'llOrderTime'", LinearLayout.class);
    // tvEmailClick is bound only for its click handler: no target field receives it, so unbind
    // detaches its listener but has no field to clear.
    view = Utils.findRequiredView(source, R.id.tvEmailClick, "method 'tvEmailClickClick'");
    emailListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvEmailClickClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so a second call finds null
    // and throws, while the rest of this call can still reach the activity's fields.
    DriverOrderDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field releases the activity's references to its views; any activity code
    // that reads these fields after unbind sees null.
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

    // Each anonymous listener captured the final target, so removing it from its view also drops
    // that reference. These calls assume the constructor completed, because each stored view is
    // dereferenced without a null check.
    callListenerView.setOnClickListener(null);
    callListenerView = null;
    approveListenerView.setOnClickListener(null);
    approveListenerView = null;
    declineListenerView.setOnClickListener(null);
    declineListenerView = null;
    printInvoiceListenerView.setOnClickListener(null);
    printInvoiceListenerView = null;
    printDeliveredListenerView.setOnClickListener(null);
    printDeliveredListenerView = null;
    pendingListenerView.setOnClickListener(null);
    pendingListenerView = null;
    printPendingListenerView.setOnClickListener(null);
    printPendingListenerView = null;
    emailListenerView.setOnClickListener(null);
    emailListenerView = null;
  }
}
