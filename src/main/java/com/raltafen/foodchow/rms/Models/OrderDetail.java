/*
 * Holds one order's data as read from or written to JSON by Gson. The outer object carries the
 * order header. It has two lists of item rows: one directly on the order and one inside each deal,
 * and the deal rows reuse the same item type. It also has a list of tax rows. Each field's JSON
 * key comes from its @SerializedName value rather than its Java name. The with-methods assign one
 * field and return the same instance, so calls can be chained in any order without copying.
 * Nothing else is validated or derived.
 */
package com.raltafen.foodchow.rms.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level order record. Key names mix capitalised, camelCase and snake_case spellings (for
 * example "Id", "shopId", "Payment_method"), and each must match the payload exactly or the field
 * stays at its default.
 */
public class OrderDetail {
    /**
     * One deal line within the order, listed under the outer "OrderDealList" key. It is a
     * non-static inner class, so each instance belongs to an enclosing OrderDetail.
     */
    public class OrderDealList_ {

        @SerializedName("transId")
        @Expose
        public int transId;
        @SerializedName("dealId")
        @Expose
        public int dealId;
        @SerializedName("dealName")
        @Expose
        public String dealName;
        @SerializedName("dealDesc")
        @Expose
        public String dealDesc;
        /**
         * A whole-number price; a JSON value with a fractional part does not fit an int field, so
         * the payload must send integers here.
         */
        @SerializedName("dealPrice")
        @Expose
        public int dealPrice;
        @SerializedName("withCustomisedPrice")
        @Expose
        public String withCustomisedPrice;
        /**
         * Quantity is kept as text rather than a number, so callers must parse it before doing any
         * arithmetic with it.
         */
        @SerializedName("qty")
        @Expose
        public String qty;
        @SerializedName("totalDealPrice")
        @Expose
        public int totalDealPrice;
        @SerializedName("totalTaxPrice")
        @Expose
        public String totalTaxPrice;
        /**
         * Nests item rows inside the deal, using the same OrderItemList type as the order's own
         * item list. It stays null when the key is absent, so check it before iterating.
         */
        @SerializedName("OrderItemList")
        @Expose
        public List<OrderItemList> orderItemList = null;

        /**
         * No args constructor for use in serialization
         * 
         */
        public OrderDealList_() {
        }

        /**
         * Each with-method in this class sets exactly one field and returns this. An example is
         * new OrderDealList_().withDealId(3).withQty("2"), which fills two fields on a single
         * object.
         */
        public OrderDealList_ withTransId(int transId) {
            this.transId = transId;
            return this;
        }

        public OrderDealList_ withDealId(int dealId) {
            this.dealId = dealId;
            return this;
        }

        public OrderDealList_ withDealName(String dealName) {
            this.dealName = dealName;
            return this;
        }

        public OrderDealList_ withDealDesc(String dealDesc) {
            this.dealDesc = dealDesc;
            return this;
        }

        public OrderDealList_ withDealPrice(int dealPrice) {
            this.dealPrice = dealPrice;
            return this;
        }

        public OrderDealList_ withWithCustomisedPrice(String withCustomisedPrice) {
            this.withCustomisedPrice = withCustomisedPrice;
            return this;
        }

        public OrderDealList_ withQty(String qty) {
            this.qty = qty;
            return this;
        }

        public OrderDealList_ withTotalDealPrice(int totalDealPrice) {
            this.totalDealPrice = totalDealPrice;
            return this;
        }

        public OrderDealList_ withOrderItemList(List<OrderItemList> orderItemList) {
            this.orderItemList = orderItemList;
            return this;
        }

    }

    /**
     * One ordered item line. It appears both in the outer orderItemList and inside each deal's
     * orderItemList.
     */
    public class OrderItemList {

        @SerializedName("transId")
        @Expose
        public int transId;
        @SerializedName("shopId")
        @Expose
        public int shopId;
        /**
         * Typed as Object, so Gson fills it with whatever JSON shape arrives: a string, a Double
         * for any number, a map, a list or null. Callers must check the runtime type before
         * casting.
         */
        @SerializedName("OrderId")
        @Expose
        public Object orderId;
        @SerializedName("itemId")
        @Expose
        public int itemId;
        @SerializedName("itemName")
        @Expose
        public String itemName;
        @SerializedName("quantity")
        @Expose
        public int quantity;
        /**
         * Numeric price kept as a float next to a separate string field; the two are set
         * independently and nothing here keeps them consistent.
         */
        @SerializedName("price")
        @Expose
        public float price;

       /**
        * The with-methods in this class set this string form of the price and the string amount,
        * but not the float price or amount fields.
        */
       @SerializedName("priceN")
        @Expose
        public String priceN;

        @SerializedName("amount")
        @Expose
        public float amount;
        @SerializedName("amountN")
        @Expose
        public String amountN;
        @SerializedName("isveg")
        @Expose
        public String isveg;
        @SerializedName("note")
        @Expose
        public String note;

        /**
         * Read from the snake_case key "is_preference". It defaults to false when the key is
         * missing, so a missing key looks the same as an explicit false.
         */
        @SerializedName("is_preference")
        @Expose
        public boolean isPreference;

        @SerializedName("preferences")
        @Expose
        public String preferences;

        /**
         * Same JSON key as the list on the deal and order, but typed as Object here. Any nested
         * value is therefore left as Gson's generic maps and lists rather than typed item rows.
         */
        @SerializedName("OrderItemList")
        @Expose
        public Object orderItemList;
        @SerializedName("customdetails")
        @Expose
        public String customdetails;


        /**
         * No args constructor for use in serialization
         *
         */
        public OrderItemList() {
        }

        public OrderItemList withTransId(int transId) {
            this.transId = transId;
            return this;
        }

        public OrderItemList withShopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public OrderItemList withOrderId(Object orderId) {
            this.orderId = orderId;
            return this;
        }

        public OrderItemList withItemId(int itemId) {
            this.itemId = itemId;
            return this;
        }

        public OrderItemList withItemName(String itemName) {
            this.itemName = itemName;
            return this;
        }

        public OrderItemList withQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public OrderItemList withPriceN(String priceN) {
            this.priceN = priceN;
            return this;
        }

        public OrderItemList withAmountN(String amountN) {
            this.amountN = amountN;
            return this;
        }

        public OrderItemList withIsveg(String isveg) {
            this.isveg = isveg;
            return this;
        }

        public OrderItemList withNote(String note) {
            this.note = note;
            return this;
        }

        public OrderItemList withIsPreference(boolean isPreference) {
            this.isPreference = isPreference;
            return this;
        }

        public OrderItemList withPreferences(String preferences) {
            this.preferences = preferences;
            return this;
        }

        public OrderItemList withOrderItemList(Object orderItemList) {
            this.orderItemList = orderItemList;
            return this;
        }

        public OrderItemList withCustomdetails(String customdetails) {
            this.customdetails = customdetails;
            return this;
        }

    }

    /**
     * Key "Id" is capitalised, unlike "shopId" just below, so the exact casing of each key matters
     * when matching the payload.
     */
    @SerializedName("Id")
    @Expose
    public int id;
    @SerializedName("shopId")
    @Expose
    public int shopId;
    @SerializedName("ShopName")
    @Expose
    public Object shopName;
    @SerializedName("ShopAddress")
    @Expose
    public Object shopAddress;
    @SerializedName("OrderId")
    @Expose
    public String orderId;
    @SerializedName("Utype")
    @Expose
    public int utype;
    @SerializedName("UserName")
    @Expose
    public String userName;
    @SerializedName("EmailId")
    @Expose
    public String emailId;
    @SerializedName("MobileNo")
    @Expose
    public String mobileNo;
    @SerializedName("Address")
    @Expose
    public String address;
    @SerializedName("TableNo")
    @Expose
    public String tableNo;
    @SerializedName("Payment_method")
    @Expose
    public String paymentMethod;
    @SerializedName("Delivery_method")
    @Expose
    public String deliveryMethod;
    /**
     * Boxed Float, so it stays null when the key is absent, not 0. Unboxing it without a null
     * check would throw a NullPointerException.
     */
    @SerializedName("paymentfees")
    @Expose
    public Float paymentfees;

    @SerializedName("paymentfeesN")
    @Expose
    public String paymentfeesN;

    /**
     * The fee and tax fields typed as Object take any JSON form, so a numeric value arrives as a
     * Double and a quoted one as a String.
     */
    @SerializedName("servicefees")
    @Expose
    public Object servicefees;
    @SerializedName("salestax")
    @Expose
    public Object salestax;
    @SerializedName("salestaxN")
    @Expose
    public Object salestaxN;

    @SerializedName("charges")
    @Expose
    public String charges;
    @SerializedName("chargesN")
    @Expose
    public String chargesN;

    /**
     * Object-typed like the fee fields; its runtime type depends on the payload and must be
     * checked before use.
     */
    @SerializedName("decimalpoint")
    @Expose
    public Object decimalpoint;
    @SerializedName("Currency")
    @Expose
    public String currency;
    @SerializedName("transdate")
    @Expose
    public String transdate;
    @SerializedName("orderstatus")
    @Expose
    public String orderstatus;
    @SerializedName("transstatus")
    @Expose
    public int transstatus;
    /**
     * The amounts are stored as strings, so totals and discounts must be parsed before any
     * calculation.
     */
    @SerializedName("amount")
    @Expose
    public String amount;

    @SerializedName("amountN")
    @Expose
    public String amountN;

    @SerializedName("totalAmount")
    @Expose
    public String totalAmount;

    @SerializedName("totalAmountN")
    @Expose
    public String totalAmountN;

    @SerializedName("roomNo")
    @Expose
    public String roomNo;
    @SerializedName("discount")
    @Expose
    public String discount;
    @SerializedName("discounted_amount")
    @Expose
    public String discountedAmount;
    @SerializedName("is_new_user")
    @Expose
    public String isNewUser;
    @SerializedName("placed_order_time")
    @Expose
    public String placedOrderTime;
    @SerializedName("deliveredTime")
    @Expose
    public Object deliveredTime;
    @SerializedName("approved_declined_time")
    @Expose
    public Object approvedDeclinedTime;
    @SerializedName("dispatched_time")
    @Expose
    public Object dispatchedTime;
    @SerializedName("Waiting")
    @Expose
    public String waiting;
    @SerializedName("reason")
    @Expose
    public String reason;
    @SerializedName("Notes")
    @Expose
    public Object notes;
    @SerializedName("PreferenceName")
    @Expose
    public Object preferenceName;
    /**
     * Starts as null, and Gson keeps null when "OrderItemList" is missing. An empty JSON array
     * instead gives an empty list, so readers should handle both cases.
     */
    @SerializedName("OrderItemList")
    @Expose
    public List<OrderItemList> orderItemList = null;
    /**
     * Deal rows, each with its own nested item list. A full item walk visits this list's items as
     * well as orderItemList.
     */
    @SerializedName("OrderDealList")
    @Expose
    public List<OrderDealList_> orderDealList = null;
    @SerializedName("OrderList")
    @Expose
    public Object orderList;
    /**
     * Tax rows from "FoodTaxList"; null when the key is absent.
     */
    @SerializedName("FoodTaxList")
    @Expose
    public List<tax> foodTaxList = null;
    @SerializedName("trans_date")
    @Expose
    public Object transDate;

    @SerializedName("order_delivery_time")
    @Expose
    public String orderDeliveryTime;

    @SerializedName("order_menu_type")
    @Expose
    public String orderMenuType;

    @SerializedName("company_name")
    @Expose
    public Object companyName;

    public String driverName;


    @SerializedName("vehicle_type")
    @Expose
    public String vehicle_type;

    @SerializedName("vehicle_number")
    @Expose
    public String vehicle_number;

    /**
     * The driver fields are separate strings from snake_case keys; the first and last names come
     * in as two values and are not combined here.
     */
    @SerializedName("driver_id")
    @Expose
    public String driverId;

    @SerializedName("driver_first_name")
    @Expose
    public String   driverFirstName;

    @SerializedName("driver_last_name")
    @Expose
    public String  driverlastname;

    @SerializedName("order_status_time")
    @Expose
    public String orderStatusTime;


    @SerializedName("ready_time")
    @Expose
    public String ready_time;

    /**
     * No-argument constructor that Gson can call to create the object, which lets the list fields
     * start with their initial null values.
     */
    public OrderDetail() {
    }

    public OrderDetail withId(int id) {
        this.id = id;
        return this;
    }

    public OrderDetail withShopId(int shopId) {
        this.shopId = shopId;
        return this;
    }

    public OrderDetail withShopName(Object shopName) {
        this.shopName = shopName;
        return this;
    }

    public OrderDetail withShopAddress(Object shopAddress) {
        this.shopAddress = shopAddress;
        return this;
    }

    public OrderDetail withOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public OrderDetail withUtype(int utype) {
        this.utype = utype;
        return this;
    }

    public OrderDetail withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public OrderDetail withEmailId(String emailId) {
        this.emailId = emailId;
        return this;
    }

    public OrderDetail withMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
        return this;
    }

    public OrderDetail withAddress(String address) {
        this.address = address;
        return this;
    }

    public OrderDetail withTableNo(String tableNo) {
        this.tableNo = tableNo;
        return this;
    }

    public OrderDetail withPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    public OrderDetail withDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
        return this;
    }

    /**
     * Takes a primitive float and autoboxes it into the Float field, so this method can never set
     * paymentfees back to null.
     */
    public OrderDetail withPaymentfees(float paymentfees) {
        this.paymentfees = paymentfees;
        return this;
    }

    public OrderDetail withPaymentfeesN(String paymentfeesN) {
        this.paymentfeesN = paymentfeesN;
        return this;
    }

    public OrderDetail withServicefees(Object servicefees) {
        this.servicefees = servicefees;
        return this;
    }

    public OrderDetail withSalestax(Object salestax) {
        this.salestax = salestax;
        return this;
    }


    public OrderDetail withSalestaxN(Object salestaxN) {
        this.salestaxN = salestaxN;
        return this;
    }


    public OrderDetail withCharges(String charges) {
        this.charges = charges;
        return this;
    }

    public OrderDetail withChargesN(String chargesN) {
        this.chargesN = chargesN;
        return this;
    }

    public OrderDetail withDecimalpoint(Object decimalpoint) {
        this.decimalpoint = decimalpoint;
        return this;
    }

    public OrderDetail withCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public OrderDetail withTransdate(String transdate) {
        this.transdate = transdate;
        return this;
    }

    public OrderDetail withOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
        return this;
    }

    public OrderDetail withTransstatus(int transstatus) {
        this.transstatus = transstatus;
        return this;
    }

    public OrderDetail withAmountN(String amountN) {
        this.amountN = amountN;
        return this;
    }

    /**
     * Same pattern as the other with-methods, written on one line: it assigns totalAmountN and
     * returns this for chaining.
     */
    public OrderDetail withTotalAmountN(String totalAmountN){this.totalAmountN=totalAmountN;return this;}

    public OrderDetail withRoomNo(String roomNo) {
        this.roomNo = roomNo;
        return this;
    }

    public OrderDetail withDiscount(String discount) {
        this.discount = discount;
        return this;
    }

    public OrderDetail withDiscountedAmount(String discountedAmount) {
        this.discountedAmount = discountedAmount;
        return this;
    }

    public OrderDetail withIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
        return this;
    }

    public OrderDetail withPlacedOrderTime(String placedOrderTime) {
        this.placedOrderTime = placedOrderTime;
        return this;
    }

    public OrderDetail withDeliveredTime(Object deliveredTime) {
        this.deliveredTime = deliveredTime;
        return this;
    }

    public OrderDetail withApprovedDeclinedTime(Object approvedDeclinedTime) {
        this.approvedDeclinedTime = approvedDeclinedTime;
        return this;
    }

    public OrderDetail withDispatchedTime(Object dispatchedTime) {
        this.dispatchedTime = dispatchedTime;
        return this;
    }

    public OrderDetail withWaiting(String waiting) {
        this.waiting = waiting;
        return this;
    }

    public OrderDetail withReason(String reason) {
        this.reason = reason;
        return this;
    }

    public OrderDetail withNotes(Object notes) {
        this.notes = notes;
        return this;
    }

    public OrderDetail withPreferenceName(Object preferenceName) {
        this.preferenceName = preferenceName;
        return this;
    }

    /**
     * Stores the given list reference itself, so later changes made to that list by the caller
     * show through this object.
     */
    public OrderDetail withOrderItemList(List<OrderItemList> orderItemList) {
        this.orderItemList = orderItemList;
        return this;
    }

    public OrderDetail withOrderDealList(List<OrderDealList_> orderDealList) {
        this.orderDealList = orderDealList;
        return this;
    }

    public OrderDetail withOrderList(Object orderList) {
        this.orderList = orderList;
        return this;
    }

    public OrderDetail withFoodTaxList(List<tax> foodTaxList) {
        this.foodTaxList = foodTaxList;
        return this;
    }

    public OrderDetail withTransDate(Object transDate) {
        this.transDate = transDate;
        return this;
    }
    public OrderDetail withOrderDeliveryTime(String orderDeliveryTime) {
        this.orderDeliveryTime = orderDeliveryTime;
        return this;
    }

    public OrderDetail withOrderMenuType(String orderMenuType) {
        this.orderMenuType = orderMenuType;
        return this;
    }

    public OrderDetail withCompanyName(Object companyName) {
        this.companyName = companyName;
        return this;
    }

    public OrderDetail withOrderStatusTime(String orderStatusTime) {
        this.orderStatusTime = orderStatusTime;
        return this;
    }


    /**
     * One tax entry from "FoodTaxList", with an id, a name and a rate.
     */
    public class tax {

        @SerializedName("Id")
        @Expose
        public int id;
        @SerializedName("TaxName")
        @Expose
        public String taxName;
        /**
         * The rate as a float, read exactly as sent; nothing here applies it to any amount.
         */
        @SerializedName("TaxPercentage")
        @Expose
        public float taxPercentage;

        /**
         * No args constructor for use in serialization
         *
         */
        public tax() {
        }

        public tax withId(int id) {
            this.id = id;
            return this;
        }

        public tax withTaxName(String taxName) {
            this.taxName = taxName;
            return this;
        }

        public tax withTaxPercentage(float taxPercentage) {
            this.taxPercentage = taxPercentage;
            return this;
        }
    }


}
