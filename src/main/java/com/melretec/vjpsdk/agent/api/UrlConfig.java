/*
 * Holds the two mutable base addresses the SDK calls, one in TjUrls and one in ApiUrls, and builds
 * each endpoint by appending a fixed relative path to the current base. setBaseUrl replaces a base
 * at runtime and makes it end in a slash, and every getter concatenates at call time, so later
 * calls follow the newest base while strings already returned keep the old one.
 */
package com.melretec.vjpsdk.agent.api;

public final class UrlConfig {
    /**
     * Endpoints built on this base are the client and chat paths, plus ApiUrls.getFcmReceivedUrl.
     */
    public static final class TjUrls {
        //여기서 읽어올때는 슬래시 유무는 무시합니다.
        public static String baseUrl = "https://tj.sdk.example/";

        /**
         * Returns the current base followed by tj/sdk/v2/client; the paths carry no leading slash,
         * so the base must end in one.
         */
        public static String getClientUrl() {
            return baseUrl + "tj/sdk/v2/client";
        }

        public static String getChatUrl() {
            return baseUrl + "tj/sdk/v2/chat";
        }


        /**
         * The url must be non-null, since the empty-string check does not exclude null and
         * substring would then throw; an empty string leaves the base unchanged.
         */
        public static void setBaseUrl(String url) {
            if (!"".equals(url)) {
                baseUrl = url;
                // Appends a slash only when missing, so a base ending in 'v1' becomes 'v1/' and a
                // base already ending in '/' is kept as given.
                if (!url.substring(url.length() - 1).equals("/")) {
                    baseUrl += "/";
                }
            }
        }
    }

    /**
     * Login, migration, payment, client and account-linking endpoints, all built on this class's
     * own baseUrl except getFcmReceivedUrl.
     */
    public static final class ApiUrls {
        //여기서 읽어올때는 슬래시 유무는 무시합니다.
        public static String baseUrl = "https://api.sdk.example/";

        /**
         * Relative paths without a leading slash; they are private and read only by the getters
         * below.
         */
        private static String quickLoginPath = "user/sdk/v2/quick_login";
        private static String removeAccountPath = "user/sdk/v2/remove_account";
        private static String checkLoginPath = "user/sdk/v2/cklogin";
        private static String authLoginPath = "user/sdk/v2/auth_login";
        private static String migrationCodePath = "user/sdk/v2/migration_code";
        private static String migrationCheckPath = "user/sdk/v2/migration_check";
        private static String migrationConfirmPath = "user/sdk/v2/migration_confirm";
        private static String orderPath = "pay/sdk/v2/order";
        private static String notifyPath = "pay/sdk/v2/notify";
        private static String queryPath = "pay/sdk/v2/query";
        private static String initPath = "client/sdk/v2/init";
        private static String fcmTokenPath = "client/sdk/v2/fcmtoken";
        private static String fcmReceivedPath = "client/sdk/v2/fcmreceived";
        private static String feedbackPath = "client/sdk/v2/feedback";
        private static String additionalEmailPath = "user/sdk/v2/additional_email";
        private static String isAuthLinkPath = "user/sdk/v2/is_auth_link";
        private static String authLinkLoginPath = "user/sdk/v2/auth_link_login";
        private static String authLinkPath = "user/sdk/v2/auth_link";
        private static String authLinkConfirmPath = "user/sdk/v2/auth_link_confirm";
        private static String authUnlinkPath = "user/sdk/v2/auth_unlink";


        /**
         * Same slash handling as TjUrls.setBaseUrl but for this class's base only; it does not
         * change where getFcmReceivedUrl points.
         */
        public static void setBaseUrl(String url) {
            if (!"".equals(url)) {
                baseUrl = url;
                if (!url.substring(url.length() - 1).equals("/")) {
                    baseUrl += "/";
                }
            }
        }

        //퀵로그인 주소를 반환합니다.
        public static String getQuickLoginUrl() {
            return baseUrl + quickLoginPath;
        }

        public static String getCheckLoginUrl() {
            return baseUrl + checkLoginPath;
        }


        public static String getAuthLoginUrl() {
            return baseUrl + authLoginPath;
        }


        public static String getMigrationCodeUrl() {
            return baseUrl + migrationCodePath;
        }


        public static String getMigrationCheckUrl() {
            return baseUrl + migrationCheckPath;
        }



        public static String getMigrationConfirmUrl() {
            return baseUrl + migrationConfirmPath;
        }

        public static String getOrderUrl() {
            return baseUrl + orderPath;
        }

        public static String getNotifyUrl() {
            return baseUrl + notifyPath;
        }

        public static String getInitUrl() {
            return baseUrl + initPath;
        }

        public static String getRemoveAccountUrl() {
            return baseUrl + removeAccountPath;
        }

        public static String getFcmTokenUrl() {
            return baseUrl + fcmTokenPath;
        }

        public static String getFcmReceivedUrl(){
            // Built on TjUrls.baseUrl, not this class's base, so only TjUrls.setBaseUrl moves this
            // endpoint.
            return TjUrls.baseUrl + fcmReceivedPath;
        }

        public static String getFeedbackUrl(){
            return baseUrl + feedbackPath;
        }

        public static String getAdditionalEmailUrl(){
            return baseUrl + additionalEmailPath;
        }

        public static String getIsAuthLinkUrl(){
            return baseUrl + isAuthLinkPath;
        }

        public static String getAuthLinkUrl(){
            return baseUrl + authLinkPath;
        }

        public static String getAuthLinkLoginUrl(){
            return baseUrl + authLinkLoginPath;
        }

        public static String getAuthLinkConfirmUrl(){
            return baseUrl + authLinkConfirmPath;
        }

        public static String getAuthUnlinkUrl(){
            return baseUrl + authUnlinkPath;
        }
    }
}
