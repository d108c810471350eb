/*
 * Carries the details of one published app build: platform, user type, download address, version
 * number and name, size and a force-upgrade flag. fill is the only parsing path. It copies each
 * key that is present and leaves the rest at Java defaults, and the getters and setters expose
 * each field unchanged.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

public class VersionInfo {

        private int id;
        private String appName; //描述APP所属系统【Android WindowsPhone ios】
        private String appMdf;
        private String type; //描述APP使用用户类型【Merchant Buyer】
        private String downurl;
        /**
         * Integer version counter, kept apart from the display string in versionName; nothing in
         * this class compares versions.
         */
        private int versionNum;
        private String versionName;
        /**
         * Plain int read with getInt; this class attaches no unit to it.
         */
        private int appSize;
         /**
          * Stored as an int rather than a boolean, so any value other than the two documented ones
          * is kept unchanged.
          */
         private int isforceUpgrade; //是否强制更新 0不强制 1强制

     public void setId(int id) {
          this.id = id;
      }
      public int getId() {
          return this.id;
      };

     public void setAppName(String appname) {
          this.appName = appname;
      }
      public String getAppName() {
          return this.appName;
      };

     public void setAppMdf(String appmdf) {
          this.appMdf = appmdf;
      }
      public String getAppMdf() {
          return this.appMdf;
      };

     public void setType(String type) {
          this.type = type;
      }
      public String getType() {
          return this.type;
      };

     public void setDownurl(String downurl) {
          this.downurl = downurl;
      }
      public String getDownurl() {
          return this.downurl;
      };

     public void setVersionNum(int versionnum) {
          this.versionNum = versionnum;
      }
      public int getVersionNum() {
          return this.versionNum;
      };

     public void setVersionName(String versionname) {
          this.versionName = versionname;
      }
      public String getVersionName() {
          return this.versionName;
      };

     public void setAppSize(int appsize) {
          this.appSize = appsize;
      }
      public int getAppSize() {
          return this.appSize;
      };


    public void setIsforceUpgrade(int isforceupgrade) {
        this.isforceUpgrade = isforceupgrade;
    }
    public int getIsforceUpgrade() {
        return this.isforceUpgrade;
    };

     /**
      * Copies each present key into a new bean. A missing key leaves 0 for the ints and null for
      * the strings, so a response without isforceUpgrade reads as 0, the not-forced value given in
      * that field's comment.
      */
     public static VersionInfo fill(BaseJSONObject jo) {
          VersionInfo o = new VersionInfo();

          if (jo.has("id")) {
               o.setId(jo.getInt("id"));
          }

          if (jo.has("appName")) {
               o.setAppName(jo.getString("appName"));
          }

          if (jo.has("appMdf")) {
               o.setAppMdf(jo.getString("appMdf"));
          }

          if (jo.has("type")) {
               o.setType(jo.getString("type"));
          }

          if (jo.has("downurl")) {
               o.setDownurl(jo.getString("downurl"));
          }

          if (jo.has("versionNum")) {
               o.setVersionNum(jo.getInt("versionNum"));
          }

          if (jo.has("versionName")) {
               o.setVersionName(jo.getString("versionName"));
          }

          if (jo.has("appSize")) {
               o.setAppSize(jo.getInt("appSize"));
          }

         if (jo.has("isforceUpgrade")) {
             o.setIsforceUpgrade(jo.getInt("isforceUpgrade"));
         }
          return o;
     }
}
