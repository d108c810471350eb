/*
 * Turns a JSON record about a shop into a tree of plain objects: a top-level bean with text
 * fields, plus nested Shop and Address objects and four file-record types (BusinessLicense,
 * FrontCard, ReverseCard, Images) that read the same eight source_* keys. Every type here has a
 * static fill that builds a new instance from a BaseJSONObject, and a fillList that runs fill on
 * each element of a BaseJSONArray. fill copies a key only when has reports it, so an absent key
 * leaves the field at its Java default. The top-level fill calls the nested fills in turn. For the
 * nested types whose fill declares Exception, it logs the failure and stores null, so one bad
 * sub-object does not abort the whole record.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level result of fill. Fields not present in the source JSON stay null, so every getter may
 * return null.
 */
public class ShopInfoManagerBean {
    /**
     * Filled by Shop.fill without a try block, so a runtime failure there escapes the top-level
     * fill instead of being turned into null.
     */
    private Shop shop;
    /**
     * The only text field read with the one-argument optString; the other text keys pass an
     * explicit empty-string fallback.
     */
    private String idCard;
    /**
     * Left null when the key is absent and also when BusinessLicense.fill throws, so a null here
     * does not tell you which of the two happened.
     */
    private BusinessLicense businessLicense;
    private String areaName;
    private String customerServicePhone;
    /**
     * Nested Address object; it is separate from the String field named address inside Address.
     */
    private Address address;
    private FrontCard frontCard;
    private String name;
    private ReverseCard reverseCard;
    private String tradeName;
    /**
     * Produced by Images.fillList, which returns null rather than an empty list for an empty
     * array, so "images": [] and a missing key both leave this null.
     */
    private List<Images> images;
    private String headUrl;
    /**
     * Its accessors sit after fillList instead of with the other getters, but fill sets it like
     * the other text keys.
     */
    private String failReason;

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public Shop getShop() {
        return shop;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setBusinessLicense(BusinessLicense businessLicense) {
        this.businessLicense = businessLicense;
    }

    public BusinessLicense getBusinessLicense() {
        return businessLicense;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }

    public void setFrontCard(FrontCard frontCard) {
        this.frontCard = frontCard;
    }

    public FrontCard getFrontCard() {
        return frontCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setReverseCard(ReverseCard reverseCard) {
        this.reverseCard = reverseCard;
    }

    public ReverseCard getReverseCard() {
        return reverseCard;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeName() {
        return tradeName;
    }

    /**
     * Stores the caller's list reference as is. Later changes to that list are visible through
     * getImages.
     */
    public void setImages(List<Images> images) {
        this.images = images;
    }

    /**
     * Returns null when the JSON had no images key or an empty images array. Check for null before
     * iterating.
     */
    public List<Images> getImages() {
        return images;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }
    /**
     * Builds one bean from one JSON object by probing each known key with has and copying only the
     * keys that are present. Unknown keys are ignored. For example, {"name":"A","areaName":"B"}
     * gives a bean with name "A" and areaName "B", and every other field null.
     */
    public static ShopInfoManagerBean fill(BaseJSONObject jo) {
        ShopInfoManagerBean o = new ShopInfoManagerBean();

        // No try here because Shop.fill declares no checked exception. Any exception it throws
        // propagates out of this method.
        if(jo.has("shop")) {
            o.setShop(Shop.fill(jo.optBaseJSONObject("shop")));
        }
        if(jo.has("idCard")) {
            o.setIdCard(jo.optString("idCard"));
        }
        // BusinessLicense.fill declares throws Exception, so the call must be caught. A failure
        // prints the stack trace and sets the field to null, and parsing continues with the next
        // key.
        if(jo.has("businessLicense")) {
            try {
                o.setBusinessLicense(BusinessLicense.fill(jo.optBaseJSONObject("businessLicense")));
            } catch(Exception e) {e.printStackTrace();o.setBusinessLicense(null);}
        }
        if(jo.has("areaName")) {
            // The empty-string fallback is what optString returns when the present value cannot be
            // read as a string. A field can therefore be "" even though the key exists.
            o.setAreaName(jo.optString("areaName",""));
        }
        if(jo.has("customerServicePhone")) {
            o.setCustomerServicePhone(jo.optString("customerServicePhone",""));
        }
        // Same catch-and-null handling as businessLicense, because Address.fill also declares
        // Exception.
        if(jo.has("address")) {
            try {
                o.setAddress(Address.fill(jo.optBaseJSONObject("address")));
            } catch(Exception e) {e.printStackTrace();o.setAddress(null);}
        }
        // FrontCard.fill declares Exception, so this key gets the same catch-and-null handling.
        if(jo.has("frontCard")) {
            try {
                o.setFrontCard(FrontCard.fill(jo.optBaseJSONObject("frontCard")));
            } catch(Exception e) {e.printStackTrace();o.setFrontCard(null);}
        }
        if(jo.has("name")) {
            o.setName(jo.optString("name",""));
        }
        // ReverseCard.fill declares Exception, so this key gets the same catch-and-null handling.
        if(jo.has("reverseCard")) {
            try {
                o.setReverseCard(ReverseCard.fill(jo.optBaseJSONObject("reverseCard")));
            } catch(Exception e) {e.printStackTrace();o.setReverseCard(null);}
        }
        if(jo.has("tradeName")) {
            o.setTradeName(jo.optString("tradeName",""));
        }
        // Not wrapped in try because neither Images.fillList nor Images.fill declares a checked
        // exception. An exception from an element would abort this whole fill.
        if(jo.has("images")) {
            o.setImages(Images.fillList(jo.optBaseJSONArray("images")));
        }
        if(jo.has("headUrl")) {
            o.setHeadUrl(jo.optString("headUrl",""));
        }
        // failReason is set through its setter like the rest. Its position after headUrl does not
        // matter because the keys are independent.
        if(jo.has("failReason")) {
            o.setFailReason(jo.optString("failReason",""));
        }
        // Any key not found above keeps its default, so the returned bean is never partly
        // overwritten from an earlier call. Each call makes a fresh instance.
        return o;
    }

    /**
     * Returns null, not an empty list, when ja is null or has length 0. Callers must null-check
     * the result.
     */
    public static List<ShopInfoManagerBean> fillList(BaseJSONArray ja) {
        List<ShopInfoManagerBean> sqs = null;
        if (ja != null && ja.length() != 0) {
            sqs = new ArrayList<>();
            // Elements are parsed in index order. Unlike the nested fillList methods there is no
            // per-element catch, so an exception from any element discards the whole list.
            for (int i = 0; i < ja.length(); i++) {
                // Relies on getJSONObject(i) yielding an object that fill accepts. Each element
                // becomes an independent bean.
                sqs.add(ShopInfoManagerBean.fill(ja.getJSONObject(i)));
            }
        }
        return sqs;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * Address record built from JSON by the same has-then-opt pattern. Numeric fields default to 0
     * when their key is absent.
     */
    public static class Address {
        /**
         * Defaults to 0 both when the id key is absent and when optInt falls back to 0, so an id
         * of 0 cannot be told apart from a missing one.
         */
        private int id;
        private String addressType;
        private String areaCode;
        private String street;
        /**
         * The address line as text. It shares its name with the enclosing Address type and the
         * outer bean's address field.
         */
        private String address;
        private String linkman;
        private String cellphone;
        /**
         * Coordinates are doubles defaulting to 0. An address without gpsX/gpsY therefore looks
         * the same as one at coordinate 0.
         */
        private double gpsX;
        private double gpsY;
        private String postcode;
        /**
         * Kept as a String, not a boolean. Callers comparing it must know the exact text the
         * server sends.
         */
        private String isdefault;
        private String createTime;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setAddressType(String addressType) {
            this.addressType = addressType;
        }

        public String getAddressType() {
            return addressType;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getStreet() {
            return street;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setGpsX(double gpsX) {
            this.gpsX = gpsX;
        }

        public double getGpsX() {
            return gpsX;
        }

        public void setGpsY(double gpsY) {
            this.gpsY = gpsY;
        }

        public double getGpsY() {
            return gpsY;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setIsdefault(String isdefault) {
            this.isdefault = isdefault;
        }

        public String getIsdefault() {
            return isdefault;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }
        /**
         * Declares throws Exception, so every caller shown here wraps it in try/catch. Produces a
         * new Address with only the present keys copied.
         */
        public static Address fill(BaseJSONObject jo) throws Exception {
            Address o = new Address();

            if(jo.has("id")) {
                // With the 0 fallback, {"id":"x"} would store 0 if optInt cannot read the value as
                // a number.
                o.setId(jo.optInt("id",0));
            }
            if(jo.has("addressType")) {
                o.setAddressType(jo.optString("addressType",""));
            }
            if(jo.has("areaCode")) {
                o.setAreaCode(jo.optString("areaCode",""));
            }
            if(jo.has("street")) {
                o.setStreet(jo.optString("street",""));
            }
            if(jo.has("address")) {
                o.setAddress(jo.optString("address",""));
            }
            if(jo.has("linkman")) {
                o.setLinkman(jo.optString("linkman",""));
            }
            if(jo.has("cellphone")) {
                o.setCellphone(jo.optString("cellphone",""));
            }
            if(jo.has("gpsX")) {
                // optDouble with fallback 0. A present but unreadable gpsX leaves the same 0 as an
                // absent one.
                o.setGpsX(jo.optDouble("gpsX",0));
            }
            if(jo.has("gpsY")) {
                o.setGpsY(jo.optDouble("gpsY",0));
            }
            if(jo.has("postcode")) {
                o.setPostcode(jo.optString("postcode",""));
            }
            if(jo.has("isdefault")) {
                o.setIsdefault(jo.optString("isdefault",""));
            }
            if(jo.has("createTime")) {
                o.setCreateTime(jo.optString("createTime",""));
            }
            return o;
        }

        /**
         * Returns null for a null or empty array. Otherwise the list has exactly one entry per
         * array element.
         */
        public static List<Address> fillList(BaseJSONArray ja) {
            List<Address> sqs = null;
            if (ja != null && ja.length() != 0) {
                sqs = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    // Each element is parsed on its own. A failure replaces just that entry, so
                    // for the inputs [ok, bad, ok] the result is [a0, null, a2].
                    try {
                        sqs.add(Address.fill(ja.getJSONObject(i)));
                    } catch(Exception e) {
                        e.printStackTrace();
                        // Adding null keeps positions aligned with the source array. Readers of
                        // the list must skip null entries.
                        sqs.add(null);
                    }
                }
            }
            return sqs;
        }

    }

    /**
     * File-record shape built from the eight source_* keys. FrontCard, Images and ReverseCard read
     * exactly the same keys into the same field types.
     */
    public static class BusinessLicense {
        private int id;
        private String source_createtime;
        private String source_name;
        private String source_old_name;
        /**
         * Stored as a double and defaults to 0 when source_size is missing or unreadable.
         */
        private double source_size;
        private String source_suffix;
        private String source_url;
        private String source_userid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSource_createtime() {
            return source_createtime;
        }

        public void setSource_createtime(String source_createtime) {
            this.source_createtime = source_createtime;
        }

        public String getSource_name() {
            return source_name;
        }

        public void setSource_name(String source_name) {
            this.source_name = source_name;
        }

        public String getSource_old_name() {
            return source_old_name;
        }

        public void setSource_old_name(String source_old_name) {
            this.source_old_name = source_old_name;
        }

        public double getSource_size() {
            return source_size;
        }

        public void setSource_size(double source_size) {
            this.source_size = source_size;
        }

        public String getSource_suffix() {
            return source_suffix;
        }

        public void setSource_suffix(String source_suffix) {
            this.source_suffix = source_suffix;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getSource_userid() {
            return source_userid;
        }

        public void setSource_userid(String source_userid) {
            this.source_userid = source_userid;
        }

        /**
         * Declares throws Exception like Address.fill, so the top-level fill catches around it.
         * Only present keys are copied onto the new instance.
         */
        public static BusinessLicense fill(BaseJSONObject jo) throws Exception {
            BusinessLicense o = new BusinessLicense();

            // id uses optInt with fallback 0, so a missing id and id 0 both give 0.
            if(jo.has("id")) {
                o.setId(jo.optInt("id",0));
            }
            if(jo.has("source_createtime")) {
                o.setSource_createtime(jo.optString("source_createtime",""));
            }
            if(jo.has("source_name")) {
                o.setSource_name(jo.optString("source_name",""));
            }
            if(jo.has("source_old_name")) {
                o.setSource_old_name(jo.optString("source_old_name",""));
            }
            if(jo.has("source_size")) {
                // Read with optDouble and fallback 0, matching the double field type.
                o.setSource_size(jo.optDouble("source_size",0));
            }
            if(jo.has("source_suffix")) {
                o.setSource_suffix(jo.optString("source_suffix",""));
            }
            if(jo.has("source_url")) {
                o.setSource_url(jo.optString("source_url",""));
            }
            if(jo.has("source_userid")) {
                o.setSource_userid(jo.optString("source_userid",""));
            }
            return o;
        }

        /**
         * Same contract as Address.fillList: null for a null or empty array, and a null entry for
         * each element whose fill throws, so the list length matches the array length.
         */
        public static List<BusinessLicense> fillList(BaseJSONArray ja) {
            List<BusinessLicense> sqs = null;
            if (ja != null && ja.length() != 0) {
                sqs = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    try {
                        sqs.add(BusinessLicense.fill(ja.getJSONObject(i)));
                    } catch(Exception e) {
                        e.printStackTrace();
                        sqs.add(null);
                    }
                }
            }
            return sqs;
        }

    }

    /**
     * Same eight source_* fields and the same fill rules as BusinessLicense, read into a separate
     * type.
     */
    public static class FrontCard {
        private int id;
        private String source_createtime;
        private String source_name;
        private String source_old_name;
        private double source_size;
        private String source_suffix;
        private String source_url;
        private String source_userid;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setSource_createtime(String source_createtime) {
            this.source_createtime = source_createtime;
        }

        public String getSource_createtime() {
            return source_createtime;
        }

        public void setSource_name(String source_name) {
            this.source_name = source_name;
        }

        public String getSource_name() {
            return source_name;
        }

        public void setSource_old_name(String source_old_name) {
            this.source_old_name = source_old_name;
        }

        public String getSource_old_name() {
            return source_old_name;
        }

        public void setSource_size(double source_size) {
            this.source_size = source_size;
        }

        public double getSource_size() {
            return source_size;
        }

        public void setSource_suffix(String source_suffix) {
            this.source_suffix = source_suffix;
        }

        public String getSource_suffix() {
            return source_suffix;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_userid(String source_userid) {
            this.source_userid = source_userid;
        }

        public String getSource_userid() {
            return source_userid;
        }
        /**
         * Declares throws Exception, so the top-level fill wraps it and stores null on failure.
         */
        public static FrontCard fill(BaseJSONObject jo) throws Exception {
            FrontCard o = new FrontCard();

            if(jo.has("id")) {
                o.setId(jo.optInt("id",0));
            }
            if(jo.has("source_createtime")) {
                o.setSource_createtime(jo.optString("source_createtime",""));
            }
            if(jo.has("source_name")) {
                o.setSource_name(jo.optString("source_name",""));
            }
            if(jo.has("source_old_name")) {
                o.setSource_old_name(jo.optString("source_old_name",""));
            }
            if(jo.has("source_size")) {
                // Fallback 0 for source_size, as in the sibling types.
                o.setSource_size(jo.optDouble("source_size",0));
            }
            if(jo.has("source_suffix")) {
                o.setSource_suffix(jo.optString("source_suffix",""));
            }
            if(jo.has("source_url")) {
                o.setSource_url(jo.optString("source_url",""));
            }
            if(jo.has("source_userid")) {
                o.setSource_userid(jo.optString("source_userid",""));
            }
            return o;
        }

        /**
         * Null for a null or empty array. A failing element is logged and replaced by null, so for
         * [ok, bad] the result is [f0, null].
         */
        public static List<FrontCard> fillList(BaseJSONArray ja) {
            List<FrontCard> sqs = null;
            if (ja != null && ja.length() != 0) {
                sqs = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    try {
                        sqs.add(FrontCard.fill(ja.getJSONObject(i)));
                    } catch(Exception e) {
                        e.printStackTrace();
                        sqs.add(null);
                    }
                }
            }
            return sqs;
        }
    }

    /**
     * Same source_* fields as the other file-record types. Its fill declares no checked exception,
     * which is why neither Images.fillList nor the top-level fill catches around it.
     */
    public static class Images {
        private int id;
        private String source_createtime;
        private String source_name;
        private String source_old_name;
        private double source_size;
        private String source_suffix;
        private String source_url;
        private String source_userid;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setSource_createtime(String source_createtime) {
            this.source_createtime = source_createtime;
        }

        public String getSource_createtime() {
            return source_createtime;
        }

        public void setSource_name(String source_name) {
            this.source_name = source_name;
        }

        public String getSource_name() {
            return source_name;
        }

        public void setSource_old_name(String source_old_name) {
            this.source_old_name = source_old_name;
        }

        public String getSource_old_name() {
            return source_old_name;
        }

        public void setSource_size(double source_size) {
            this.source_size = source_size;
        }

        public double getSource_size() {
            return source_size;
        }

        public void setSource_suffix(String source_suffix) {
            this.source_suffix = source_suffix;
        }

        public String getSource_suffix() {
            return source_suffix;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_userid(String source_userid) {
            this.source_userid = source_userid;
        }

        public String getSource_userid() {
            return source_userid;
        }
        /**
         * Copies only keys that has reports. Missing keys leave null strings and 0 for id and
         * source_size.
         */
        public static Images fill(BaseJSONObject jo) {
            Images o = new Images();

            if(jo.has("id")) {
                o.setId(jo.optInt("id",0));
            }
            if(jo.has("source_createtime")) {
                o.setSource_createtime(jo.optString("source_createtime",""));
            }
            if(jo.has("source_name")) {
                o.setSource_name(jo.optString("source_name",""));
            }
            if(jo.has("source_old_name")) {
                o.setSource_old_name(jo.optString("source_old_name",""));
            }
            if(jo.has("source_size")) {
                o.setSource_size(jo.optDouble("source_size",0));
            }
            if(jo.has("source_suffix")) {
                o.setSource_suffix(jo.optString("source_suffix",""));
            }
            if(jo.has("source_url")) {
                o.setSource_url(jo.optString("source_url",""));
            }
            if(jo.has("source_userid")) {
                o.setSource_userid(jo.optString("source_userid",""));
            }
            return o;
        }

        /**
         * Returns null for a null or empty array. There is no per-element catch, so a runtime
         * failure in any element aborts the whole call.
         */
        public static List<Images> fillList(BaseJSONArray ja) {
            List<Images> sqs = null;
            if (ja != null && ja.length() != 0) {
                sqs = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    // One Images per array element, in order. The list size equals ja.length()
                    // when the call completes.
                    sqs.add(Images.fill(ja.getJSONObject(i)));
                }
            }
            return sqs;
        }

    }

    /**
     * Same source_* fields and fill rules as BusinessLicense and FrontCard.
     */
    public static class ReverseCard {
        private int id;
        private String source_createtime;
        private String source_name;
        private String source_old_name;
        private double source_size;
        private String source_suffix;
        private String source_url;
        private String source_userid;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setSource_createtime(String source_createtime) {
            this.source_createtime = source_createtime;
        }

        public String getSource_createtime() {
            return source_createtime;
        }

        public void setSource_name(String source_name) {
            this.source_name = source_name;
        }

        public String getSource_name() {
            return source_name;
        }

        public void setSource_old_name(String source_old_name) {
            this.source_old_name = source_old_name;
        }

        public String getSource_old_name() {
            return source_old_name;
        }

        public void setSource_size(double source_size) {
            this.source_size = source_size;
        }

        public double getSource_size() {
            return source_size;
        }

        public void setSource_suffix(String source_suffix) {
            this.source_suffix = source_suffix;
        }

        public String getSource_suffix() {
            return source_suffix;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_userid(String source_userid) {
            this.source_userid = source_userid;
        }

        public String getSource_userid() {
            return source_userid;
        }
        /**
         * Declares throws Exception, so the top-level fill catches around it and stores null on
         * failure.
         */
        public static ReverseCard fill(BaseJSONObject jo) throws Exception {
            ReverseCard o = new ReverseCard();

            if(jo.has("id")) {
                o.setId(jo.optInt("id",0));
            }
            if(jo.has("source_createtime")) {
                o.setSource_createtime(jo.optString("source_createtime",""));
            }
            if(jo.has("source_name")) {
                o.setSource_name(jo.optString("source_name",""));
            }
            if(jo.has("source_old_name")) {
                o.setSource_old_name(jo.optString("source_old_name",""));
            }
            if(jo.has("source_size")) {
                // source_size falls back to 0 like the other file-record types.
                o.setSource_size(jo.optDouble("source_size",0));
            }
            if(jo.has("source_suffix")) {
                o.setSource_suffix(jo.optString("source_suffix",""));
            }
            if(jo.has("source_url")) {
                o.setSource_url(jo.optString("source_url",""));
            }
            if(jo.has("source_userid")) {
                o.setSource_userid(jo.optString("source_userid",""));
            }
            return o;
        }

        /**
         * Null for a null or empty array. Here a failing element is logged but nothing is added
         * for it, so for [ok, bad, ok] the result is [r0, r2]: size 2, and later items shift to
         * lower indexes.
         */
        public static List<ReverseCard> fillList(BaseJSONArray ja) {
            List<ReverseCard> sqs = null;
            if (ja != null && ja.length() != 0) {
                sqs = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    try {
                        sqs.add(ReverseCard.fill(ja.getJSONObject(i)));
                    } catch(Exception e) {
                        // Only the stack trace is printed in the catch, so the failed element
                        // simply does not appear in the returned list.
                        e.printStackTrace();

                    }
                }
            }
            return sqs;
        }
    }

    /**
     * Shop record built from JSON. Type, status, artificer limit and trade id are ints; money
     * amounts, dates and ids other than id and tradeId are kept as strings.
     */
    public static class Shop {
        private int id;
        private String shopName;
        /**
         * int field that defaults to 0 when shopType is absent, so a 0 here may mean "not sent".
         */
        private int shopType;
        /**
         * Cost is kept as text, so no numeric parsing or rounding happens in this class.
         */
        private String perCost;
        private String shopIntro;
        private String serverPhone;
        private String createTime;
        /**
         * int defaulting to 0. A missing status and a status of 0 look the same.
         */
        private int status;
        private String partnerId;
        /**
         * buyYear, startDate and endDate are kept as raw strings exactly as optString returns
         * them. No date parsing is done here.
         */
        private String buyYear;
        private String startDate;
        private String endDate;
        private int artificerLimit;
        /**
         * Kept as a String like perCost. Any arithmetic on it must parse it first.
         */
        private String contractMoney;
        private String servScope;
        private String areaCode;
        private String agentId;
        private int tradeId;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public int getShopType() {
            return shopType;
        }

        public void setPerCost(String perCost) {
            this.perCost = perCost;
        }

        public String getPerCost() {
            return perCost;
        }

        public void setShopIntro(String shopIntro) {
            this.shopIntro = shopIntro;
        }

        public String getShopIntro() {
            return shopIntro;
        }

        public void setServerPhone(String serverPhone) {
            this.serverPhone = serverPhone;
        }

        public String getServerPhone() {
            return serverPhone;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setBuyYear(String buyYear) {
            this.buyYear = buyYear;
        }

        public String getBuyYear() {
            return buyYear;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setArtificerLimit(int artificerLimit) {
            this.artificerLimit = artificerLimit;
        }

        public int getArtificerLimit() {
            return artificerLimit;
        }

        public void setContractMoney(String contractMoney) {
            this.contractMoney = contractMoney;
        }

        public String getContractMoney() {
            return contractMoney;
        }

        public void setServScope(String servScope) {
            this.servScope = servScope;
        }

        public String getServScope() {
            return servScope;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public String getAgentId() {
            return agentId;
        }

        public void setTradeId(int tradeId) {
            this.tradeId = tradeId;
        }

        public int getTradeId() {
            return tradeId;
        }

        /**
         * Declares no checked exception, so the top-level fill calls it without a try. Each int
         * key falls back to 0 and each text key to "" when present but unreadable.
         */
        public static Shop fill(BaseJSONObject jo) {
            Shop o = new Shop();

            if(jo.has("id")) {
                o.setId(jo.optInt("id",0));
            }
            if(jo.has("shopName")) {
                o.setShopName(jo.optString("shopName",""));
            }
            if(jo.has("shopType")) {
                // optInt with fallback 0 for the int-typed shopType, matching how status,
                // artificerLimit and tradeId are read.
                o.setShopType(jo.optInt("shopType",0));
            }
            if(jo.has("perCost")) {
                o.setPerCost(jo.optString("perCost",""));
            }
            if(jo.has("shopIntro")) {
                o.setShopIntro(jo.optString("shopIntro",""));
            }
            if(jo.has("serverPhone")) {
                o.setServerPhone(jo.optString("serverPhone",""));
            }
            if(jo.has("createTime")) {
                o.setCreateTime(jo.optString("createTime",""));
            }
            if(jo.has("status")) {
                o.setStatus(jo.optInt("status",0));
            }
            if(jo.has("partnerId")) {
                o.setPartnerId(jo.optString("partnerId",""));
            }
            if(jo.has("buyYear")) {
                o.setBuyYear(jo.optString("buyYear",""));
            }
            if(jo.has("startDate")) {
                o.setStartDate(jo.optString("startDate",""));
            }
            if(jo.has("endDate")) {
                o.setEndDate(jo.optString("endDate",""));
            }
            if(jo.has("artificerLimit")) {
                o.setArtificerLimit(jo.optInt("artificerLimit",0));
            }
            if(jo.has("contractMoney")) {
                o.setContractMoney(jo.optString("contractMoney",""));
            }
            if(jo.has("servScope")) {
                o.setServScope(jo.optString("servScope",""));
            }
            if(jo.has("areaCode")) {
                o.setAreaCode(jo.optString("areaCode",""));
            }
            if(jo.has("agentId")) {
                o.setAgentId(jo.optString("agentId",""));
            }
            if(jo.has("tradeId")) {
                o.setTradeId(jo.optInt("tradeId",0));
            }
            return o;
        }

        /**
         * Null for a null or empty array. Otherwise one Shop per element in index order, with no
         * per-element catch, so any exception aborts the whole list.
         */
        public static List<Shop> fillList(BaseJSONArray ja) {
            List<Shop> sqs = null;
            if (ja != null && ja.length() != 0) {
                sqs = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    sqs.add(Shop.fill(ja.getJSONObject(i)));
                }
            }
            return sqs;
        }
    }
}
