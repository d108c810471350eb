/*
 * Wraps a demand-detail response: the constructor pulls the "demand" object into a YXDemandBean
 * and the "user" object into the nested User, which is filled only from keys that are present. A
 * failure while reading the user part is caught and leaves user null. A failure while reading the
 * demand part is not caught and reaches the caller. Callers of getUser must therefore handle null.
 */
package com.soldador.soldador_server.bean;

import com.soldador.soldador_server.http.BaseJSONObject;

/**
 * 获取需求服务的详情响应数据
 */
public class YXDemandDetailBean {

    private YXDemandBean DemandBean;
    private User user;


    public YXDemandDetailBean(BaseJSONObject jsonObject) {
        // Runs outside the try, so any exception from reading or wrapping the demand propagates
        // out of this constructor and no detail bean is made.
        BaseJSONObject data = jsonObject.optBaseJSONObject("demand");
        this.DemandBean = new YXDemandBean(data);
        // Catches every Exception from the user part, prints its stack trace and sets user to
        // null, so a response without usable user data still yields a detail bean.
        try {
            BaseJSONObject userJson = jsonObject.optBaseJSONObject("user");
            this.user = User.fill(userJson);
        } catch (Exception e) {
            e.printStackTrace();
            this.user = null;
        }
    }

    public YXDemandBean getDemandBean() {
        return DemandBean;
    }

    public void setDemandBean(YXDemandBean demandBean) {
        DemandBean = demandBean;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class User {

        private String useSex;
        private double distance;
        private String username;
        private String userHeadimg;

        public void setUseSex(String useSex) {
            this.useSex = useSex;
        }

        public String getUseSex() {
            return useSex;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public double getDistance() {
            return distance;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setUserHeadimg(String userHeadimg) {
            this.userHeadimg = userHeadimg;
        }

        public String getUserHeadimg() {
            return userHeadimg;
        }


        /**
         * Each setter runs only when has reports the key, so absent keys leave the String fields
         * null and distance at 0.0.
         */
        public static User fill(BaseJSONObject jo) {
            User o = new User();
            if (jo.has("useSex")) {
                o.setUseSex(jo.getString("useSex"));
            }
            if (jo.has("distance")) {
                o.setDistance(jo.getDouble("distance"));
            }
            if (jo.has("username")) {
                o.setUsername(jo.getString("username"));
            }
            if (jo.has("userHeadimg")) {
                o.setUserHeadimg(jo.getString("userHeadimg"));
            }
            return o;
        }

        /**
         * Puts the literal on the left of equals, so a null useSex gives false instead of
         * throwing; any value other than that exact literal also gives false.
         */
        public boolean isMan() {
            return "男".equals(useSex);
        }
    }
}
