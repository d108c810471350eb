/*
 * Holds one unit of a template, a single field with a widget type, a sort position and a required
 * flag, together with a nested UnitValue that carries the entered value and, for address units,
 * contact and coordinate strings. Instances are built from JSON by the static fill methods.
 * fillList walks an array and hands each element to fill, and fill hands the nested unitValue
 * object to UnitValue.fill. Every setter only assigns, so a bean can also be built or edited by
 * hand after parsing.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  模板单元
 */
public class UnitInfo {

    private int unitId;             //唯一ID
    private String unitUid;       //唯一UID
    private String unitName;      //类目名称
    private String unitFlag;      //单元唯一标识
    /**
     * Primitive, so a parsed unit with no isMust key reads as not required (false).
     */
    private boolean isMust;  //是否必填 选择地址必填,议价工单不必填
    private String unitRemark;    //单元说明
    private String createTime;    //创建时间
    /**
     * Kept as a plain string, and nothing in this class checks it against the listed widget names,
     * so any value in the JSON is stored as is.
     */
    private String widgetType;    //微件类型 Text/DateTime/Number/Money/MultText
    /**
     * Stays 0 when the JSON has no unitSort key; no sorting happens in this class.
     */
    private int unitSort;         //单元排序
    /**
     * Null until it is set or until fill finds a unitValue key, so callers reading it must allow
     * for null.
     */
    private UnitInfo.UnitValue unitValue; //单元值

    public void setUnitId(int unitid) {
         this.unitId = unitid;
     }
     public int getUnitId() {
         return this.unitId;
     };

    public void setUnitUid(String unituid) {
         this.unitUid = unituid;
     }
     public String getUnitUid() {
         return this.unitUid;
     };

    public void setUnitName(String unitname) {
         this.unitName = unitname;
     }
     public String getUnitName() {
         return this.unitName;
     };

    public void setUnitFlag(String unitflag) {
         this.unitFlag = unitflag;
     }
     public String getUnitFlag() {
         return this.unitFlag;
     };

    public void setIsMust(boolean ismust) {
         this.isMust = ismust;
     }
     public boolean getIsMust() {
         return this.isMust;
     };

    public void setUnitRemark(String unitremark) {
         this.unitRemark = unitremark;
     }
     public String getUnitRemark() {
         return this.unitRemark;
     };

    public void setCreateTime(String createtime) {
         this.createTime = createtime;
     }
     public String getCreateTime() {
         return this.createTime;
     };

    public void setWidgetType(String widgettype) {
         this.widgetType = widgettype;
     }
     public String getWidgetType() {
         return this.widgetType;
     };

    public void setUnitSort(int unitsort) {
         this.unitSort = unitsort;
     }
     public int getUnitSort() {
         return this.unitSort;
     };

    public void setUnitValue(UnitInfo.UnitValue unitvalue) {
        this.unitValue = unitvalue;
    }
    public UnitInfo.UnitValue getUnitValue() {
        return this.unitValue;
    };

    /**
     * Builds a unit from one JSON object and copies each key only when has() reports it, so absent
     * keys keep the Java defaults: 0 for the ints, false for isMust and null for the strings and
     * unitValue. Keys the bean does not know are ignored. Example: {"unitName":"A","unitSort":2}
     * yields unitName A, unitSort 2, unitId 0, isMust false and a null unitValue.
     */
    public static UnitInfo fill(BaseJSONObject jo) {
         UnitInfo o = new UnitInfo();

         if (jo.has("unitId")) {
              o.setUnitId(jo.getInt("unitId"));
         }

         if (jo.has("unitUid")) {
              o.setUnitUid(jo.getString("unitUid"));
         }

         if (jo.has("unitName")) {
              o.setUnitName(jo.getString("unitName"));
         }

         if (jo.has("unitFlag")) {
              o.setUnitFlag(jo.getString("unitFlag"));
         }

         if (jo.has("isMust")) {
              o.setIsMust(jo.getBoolean("isMust"));
         }

         if (jo.has("unitRemark")) {
              o.setUnitRemark(jo.getString("unitRemark"));
         }

         if (jo.has("createTime")) {
              o.setCreateTime(jo.getString("createTime"));
         }

         if (jo.has("widgetType")) {
              o.setWidgetType(jo.getString("widgetType"));
         }

         if (jo.has("unitSort")) {
              o.setUnitSort(jo.getInt("unitSort"));
         }

        // The only step where parsing goes down a level. The unit and its value each read their
        // own unitUid key, and nothing here makes the two agree.
        if (jo.has("unitValue")) {
            o.setUnitValue(UnitInfo.UnitValue.fill(jo.optBaseJSONObject("unitValue")));
        }
         return o;
     }

     /**
      * Converts a JSON array element by element and keeps the array order, so an array of three
      * objects yields a list of three units. A null or zero-length array yields null rather than
      * an empty list, so callers must null-check the result.
      */
     public static List<UnitInfo> fillList(BaseJSONArray ja) {
         List<UnitInfo> sqs = null;
         if (null != ja && ja.length() != 0) {
              sqs = new ArrayList<>();
              for (int i = 0; i < ja.length(); i++) {
                   sqs.add(UnitInfo.fill(ja.getJSONObject(i)));
              }
         }
         return sqs;
     }

    /**
     *
     * 单元值
     */
    public static class UnitValue{
        /**
         * Separate from the owning unit's unitUid; fill reads it from the nested object's own
         * unitUid key.
         */
        private String unitUid;     //唯一UID
        /**
         * Every kind of value, including money and numbers, is read with getString and kept as
         * text; no numeric parsing happens here.
         */
        private String value;   //单元value 例:文本值/金额/时间/数字

        private String linkMan; //地址
        private String linkPhone;  //地址
        private String addressDetail;    //地址
        /**
         * The coordinates are strings as well, copied unchanged by fill.
         */
        private String gpsX;    //地址
        private String gpxY;    //地址


        public void setUnitUid(String unituid) {
            this.unitUid = unituid;
        }
        public String getUnitUid() {
            return this.unitUid;
        }

        public void setValue(String value) {
            this.value = value;
        }
        public String getValue() {
            return this.value;
        }

        public void setLinkMan(String linkMan) {
            this.linkMan = linkMan;
        }
        public String getLinkMan() {
            return this.linkMan;
        }

        public void setLinkPhone(String linkPhone) {
            this.linkPhone = linkPhone;
        }
        public String getLinkPhone() {
            return this.linkPhone;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }
        public String getAddressDetail() {
            return this.addressDetail;
        }

        public void setGpsX(String gpsX) {
            this.gpsX = gpsX;
        }
        public String getGpsX() {
            return this.gpsX;
        }

        public void setGpxY(String gpxY) {
            this.gpxY = gpxY;
        }
        public String getGpxY() {
            return this.gpxY;
        }

        /**
         * Uses the same pattern as UnitInfo.fill: each key is copied only if present, so missing
         * ones stay null, and all seven fields are strings. An object holding only unitUid and
         * value leaves the five address fields null.
         */
        public static UnitInfo.UnitValue fill(BaseJSONObject jo){
            UnitInfo.UnitValue o = new UnitInfo.UnitValue();

            if (jo.has("unitUid")) {
                o.setUnitUid(jo.getString("unitUid"));
            }

            if (jo.has("value")) {
                o.setValue(jo.getString("value"));
            }

            if (jo.has("linkMan")) {
                o.setLinkMan(jo.getString("linkMan"));
            }

            if (jo.has("linkPhone")) {
                o.setLinkPhone(jo.getString("linkPhone"));
            }

            if (jo.has("addressDetail")) {
                o.setAddressDetail(jo.getString("addressDetail"));
            }

            if (jo.has("gpsX")) {
                o.setGpsX(jo.getString("gpsX"));
            }

            if (jo.has("gpxY")) {
                o.setGpxY(jo.getString("gpxY"));
            }
            return o;
        }

        /**
         * Mirrors UnitInfo.fillList: it keeps the array order and returns null, not an empty list,
         * for a null or empty array.
         */
        public static List<UnitInfo.UnitValue> fillList(BaseJSONArray ja) {
            List<UnitInfo.UnitValue> sqs = null;
            if (null != ja && ja.length() != 0) {
                sqs = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    sqs.add(UnitInfo.UnitValue.fill(ja.getJSONObject(i)));
                }
            }
            return sqs;
        }
    }
}
