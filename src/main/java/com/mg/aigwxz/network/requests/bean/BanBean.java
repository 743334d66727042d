package com.mg.aigwxz.network.requests.bean;

import java.util.List;

/**
 * Ban-list answer: one entry per user with its ban status ("0" = no longer banned).
 */
public class BanBean {
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public static class User {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
