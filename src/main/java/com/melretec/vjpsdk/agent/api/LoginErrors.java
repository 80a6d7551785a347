/*
 * Turns numeric server error codes into display messages and reports failures to the SDK's login
 * listener or to the log. getErrorMessage maps each known code to a resource key and reads it
 * through ResourceLib, and codes it does not list fall through to the unknown-error key. logError
 * reuses ApiResponse to decide whether a raw reply is a failure, and notifyLoginFail hands a code
 * and message to whatever listener FoyoJPSDK currently holds.
 */
package com.melretec.vjpsdk.agent.api;

import android.util.Log;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPLoginListener;
import com.melretec.vjpsdk.agent.util.ResourceLib;

public final class LoginErrors {
    //서버 에러 코드별 메시지 반환
    public static String getErrorMessage(int errorCode){
        // Every path through the switch, default included, assigns msg, so this initial value is
        // never returned.
        String msg = "";


        // Codes are grouped by hundreds, each block matching one resource-key family; within a
        // block only the listed codes are mapped, so a gap such as -3004 or -2902 lands in
        // default. Positive codes, including 1 from a successful ApiResponse, and -1 from an
        // unparseable reply also reach default.
        switch (errorCode){
            // The -30xx block maps to phone-number keys, covering format, binding, registration
            // and area-code errors.
            case -3010:
                msg = ResourceLib.getStringFormResouse("fyjp_phone_num_error");
                break;
            case -3005:
                msg = ResourceLib.getStringFormResouse("fyjp_phone_num_binded");
                break;
            case -3003:
                msg = ResourceLib.getStringFormResouse("fyjp_phone_num_unregistered");
                break;
            case -3006:
                msg = ResourceLib.getStringFormResouse("fyjp_user_bind_phone_num");
                break;
            case -3002:
                msg = ResourceLib.getStringFormResouse("fyjp_phone_num_registered");
                break;
            case -3001:
                msg = ResourceLib.getStringFormResouse("fyjp_area_code_invalied");
                break;

            //인증번호 관련
            case -2907:
                // The -29xx block covers SMS verification codes; -2902 has no case.
                msg = ResourceLib.getStringFormResouse("fyjp_sms_code_limit");
                break;
            case -2906:
                msg = ResourceLib.getStringFormResouse("fyjp_sms_code_double_checked_timeout");
                break;
            case -2905:
                msg = ResourceLib.getStringFormResouse("fyjp_sms_code_used");
                break;
            case -2904:
                msg = ResourceLib.getStringFormResouse("fyjp_sms_code_past_due");
                break;
            case -2903:
                msg = ResourceLib.getStringFormResouse("fyjp_sms_code_invalied");
                break;
            case -2901:
                msg = ResourceLib.getStringFormResouse("fyjp_no_got_sms_code");
                break;


            // The -28xx block holds the two charge keys.
            case -2802:
                msg = ResourceLib.getStringFormResouse("fyjp_charge_app_failure");
                break;
            case -2801:
                msg = ResourceLib.getStringFormResouse("fyjp_charge_process_running");
                break;



            // The -27xx block maps order and product errors, from an existing order at -2701 up to
            // a duplicate product id at -2715, with every code in between listed.
            case -2715:
                msg = ResourceLib.getStringFormResouse("fyjp_product_id_exist");
                break;
            case -2714:
                msg = ResourceLib.getStringFormResouse("fyjp_tm_unmatch");
                break;
            case -2713:
                msg = ResourceLib.getStringFormResouse("fyjp_goodsid_nomatch");
                break;
            case -2712:
                msg = ResourceLib.getStringFormResouse("fyjp_order_charged");
                break;
            case -2711:
                msg = ResourceLib.getStringFormResouse("fyjp_order_plt_status_error");
                break;
            case -2710:
                msg = ResourceLib.getStringFormResouse("fyjp_order_illegil");
                break;
            case -2709:
                msg = ResourceLib.getStringFormResouse("fyjp_order_nopaid");
                break;
            case -2708:
                msg = ResourceLib.getStringFormResouse("fyjp_order_app_unmatch");
                break;
            case -2707:
                msg = ResourceLib.getStringFormResouse("fyjp_order_status_app_failure");
                break;
            case -2706:
                msg = ResourceLib.getStringFormResouse("fyjp_order_status_failure");
                break;
            case -2705:
                msg = ResourceLib.getStringFormResouse("fyjp_order_pay_duplicate");
                break;
            case -2704:
                msg = ResourceLib.getStringFormResouse("fyjp_order_create_failure");
                break;
            case -2703:
                msg = ResourceLib.getStringFormResouse("fyjp_order_oid_empty");
                break;
            case -2702:
                msg = ResourceLib.getStringFormResouse("fyjp_order_not_exist");
                break;
            case -2701:
                msg = ResourceLib.getStringFormResouse("fyjp_order_exist");
                break;


            // The -26xx block covers payment type, payment API and payment URL errors.
            case -2606:
                msg = ResourceLib.getStringFormResouse("fyjp_payurl_create_failure");
                break;
            case -2605:
                msg = ResourceLib.getStringFormResouse("fyjp_paytype_user_deny");
                break;
            case -2604:
                msg = ResourceLib.getStringFormResouse("fyjp_paytype_gid_deny");
                break;
            case -2603:
                msg = ResourceLib.getStringFormResouse("fyjp_paycid_illegil");
                break;
            case -2602:
                msg = ResourceLib.getStringFormResouse("fyjp_payapi_not_exist");
                break;
            case -2601:
                msg = ResourceLib.getStringFormResouse("fyjp_paytype_not_exist");
                break;


            // The -25xx block covers auth errors: bad code, missing file and empty base
            // parameters.
            case -2503:
                msg = ResourceLib.getStringFormResouse("fyjp_auth_base_params_empty");
                break;
            case -2502:
                msg = ResourceLib.getStringFormResouse("fyjp_auth_file_not_found");
                break;
            case -2501:
                msg = ResourceLib.getStringFormResouse("fyjp_auth_code_error");
                break;


            // The -24xx block covers account lookup, membership and account-limit keys.
            case -2403:
                msg = ResourceLib.getStringFormResouse("fyjp_account_not_member");
                break;
            case -2402:
                msg = ResourceLib.getStringFormResouse("fyjp_account_not_exist");
                break;
            case -2401:
                msg = ResourceLib.getStringFormResouse("fyjp_account_reached_max");
                break;


            // The -23xx block covers email format, existence, binding, verification and send
            // failure.
            case -2308:
                msg = ResourceLib.getStringFormResouse("fyjp_email_send_fail");
                break;
            case -2307:
                msg = ResourceLib.getStringFormResouse("fyjp_email_unverified");
                break;
            case -2306:
                msg = ResourceLib.getStringFormResouse("fyjp_email_verified");
                break;
            case -2305:
                msg = ResourceLib.getStringFormResouse("fyjp_email_bound");
                break;
            case -2304:
                msg = ResourceLib.getStringFormResouse("fyjp_email_unbound");

                break;
            case -2303:
                msg = ResourceLib.getStringFormResouse("fyjp_email_not_exist");
                break;
            case -2302:
                msg = ResourceLib.getStringFormResouse("fyjp_email_exist");
                break;
            case -2301:
                msg = ResourceLib.getStringFormResouse("fyjp_email_illegil");
                break;



            // The -22xx block mixes user, token and password keys; -2203 and -2204 are absent, so
            // for example getErrorMessage(-2204) returns the fyjp_unknown_error text.
            case -2215:
                msg = ResourceLib.getStringFormResouse("fyjp_user_disabled_contact_customer");
                break;
            case -2214:
                msg = ResourceLib.getStringFormResouse("fyjp_user_locked");
                break;
            case -2213:
                msg = ResourceLib.getStringFormResouse("fyjp_pwd_incorrect");
                break;
            case -2212:
                msg = ResourceLib.getStringFormResouse("fyjp_pwd_already_set");
                break;
            case -2211:
                msg = ResourceLib.getStringFormResouse("fyjp_pwd_not_set");
                break;
            case -2210:
                msg = ResourceLib.getStringFormResouse("fyjp_pwd_set_timeout");
                break;
            case -2209:
                msg = ResourceLib.getStringFormResouse("fyjp_token_invalid");
                break;
            case -2208:
                msg = ResourceLib.getStringFormResouse("fyjp_token_illegil");
                break;
            case -2207:
                msg = ResourceLib.getStringFormResouse("fyjp_token_not_exist");

                break;
            case -2206:
                msg = ResourceLib.getStringFormResouse("fyjp_token_create_error");
                break;
            case -2205:
                msg = ResourceLib.getStringFormResouse("fyjp_user_test_param_error");
                break;
            case -2202:
                msg = ResourceLib.getStringFormResouse("fyjp_user_not_exist");
                break;
            case -2201:
                msg = ResourceLib.getStringFormResouse("fyjp_username_exist");
                break;



            // The -21xx block covers game id and game availability.
            case -2103:
                msg = ResourceLib.getStringFormResouse("fyjp_game_closed");
                break;
            case -2102:
                msg = ResourceLib.getStringFormResouse("fyjp_game_not_exist");
                break;
            case -2101:
                msg = ResourceLib.getStringFormResouse("fyjp_gameid_empty");
                break;


            // The -102x block covers transport and response problems such as an empty or malformed
            // reply and a curl error.
            case -1024:
                msg = ResourceLib.getStringFormResouse("fyjp_api_url_empty");
                break;
            case -1023:
                msg = ResourceLib.getStringFormResouse("fyjp_response_illegil");
                break;
            case -1022:
                msg = ResourceLib.getStringFormResouse("fyjp_response_empty");
                break;
            case -1021:
                msg = ResourceLib.getStringFormResouse("fyjp_curl_error");
                break;



            // The -101x block covers base-parameter and version checks; -1014 to -1020 are not
            // mapped.
            case -1013:
                msg = ResourceLib.getStringFormResouse("fyjp_base_param_error");
                break;
            case -1012:
                msg = ResourceLib.getStringFormResouse("fyjp_version_not_compare");
                break;
            case -1011:
                msg = ResourceLib.getStringFormResouse("fyjp_base_param_empty");
                break;


            // The -100x block covers request limits, IP, system, time and signature errors; -1007
            // to -1010 are not mapped.
            case -1006:
                msg = ResourceLib.getStringFormResouse("fyjp_request_too_much");
                break;
            case -1005:
                msg = ResourceLib.getStringFormResouse("fyjp_request_too_frequent");
                break;
            case -1004:
                msg = ResourceLib.getStringFormResouse("fyjp_ip_illegil");
                break;
            case -1003:
                msg = ResourceLib.getStringFormResouse("fyjp_system_error");
                break;
            case -1002:
                msg = ResourceLib.getStringFormResouse("fyjp_time_expired");
                break;
            case -1001:
                msg = ResourceLib.getStringFormResouse("fyjp_sign_error");
                break;


            default:
                // Fallback for every unlisted code, so the method always consults ResourceLib
                // before returning.
                msg = ResourceLib.getStringFormResouse("fyjp_unknown_error");
        }

        return msg;
    }


    //로그인 등 실패시 메시지를 노티합니다.
    static void notifyLoginFail(int errorCode, String errorMessage){
        // Package-private, so only classes in this package can trigger it; the listener is read
        // from the FoyoJPSDK singleton on each call, so it reflects whatever is registered at the
        // moment of failure.
        JPLoginListener listener = FoyoJPSDK.getInstance().getLoginListener();
        // With no listener registered the failure is dropped; nothing is queued for a later
        // listener.
        if(listener != null){
            listener.loginFail(errorCode,errorMessage);
        }
    }

    //서버 응답 오류시 로그를 기록합니다.
    public static void logError(String responseString){
        // Parsing goes through ApiResponse, so an unparseable string has code -1 and counts as a
        // failure.
        ApiResponse response = new ApiResponse(responseString);
        // Only code 1 skips logging; any other code, including 0 from a reply without a code
        // field, is logged.
        if (!response.isSuccess()){
            // Logs the server message under the JPSDK tag; after a parse failure the message is
            // empty, so the entry carries no text.
            Log.e("JPSDK",response.message);
        }
    }
}
