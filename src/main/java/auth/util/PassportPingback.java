/*
 * Turns login-screen events into page pingbacks and common pingbacks. reportQuickLoginClick and
 * reportPsprtEvent build a block name and a page name and hand both to the inherited
 * sendPagePingback. reportPopEvent and reportActEvent go through sendCommonPingback with a fixed
 * stats endpoint, and reportSimpleEvent goes through PingbackSender.sendEventDetailed instead. The
 * only shared state read here is the retry count of the LoginSession singleton, which picks the
 * numeric suffix of the quick-login names.
 */
package auth.util;

import app.passport.settings.PingbackSender2;
import com.iqiyi.passportsdk.login.LoginSession;

public class PassportPingback extends PingbackSender2 {

     /**
      * Maps the session's retry count and the tapped seat to a block/page pair. Retry counts 1, 2
      * and 3 give suffixes 2, 3 and 4, and any other count, such as 0, gives suffix 1. For
      * example, retry count 2 with seatId 3 sends block qkln_wecht3 on page quick_login3. A seatId
      * outside 0 to 5 returns before anything is sent.
      */
     public static void reportQuickLoginClick(int seatId) {
       String block ="";
      String rss="";
       if(LoginSession.getInstance().getRetryCount()==1){
          rss="quick_login2";
          switch (seatId){
              case 0:
                block="qkln_btn2";
                break;
              case 1:
                  block="qkln_back2";
                  break;
              case 2:
                  block="qkln_sms2";
                  break;
              case 3:
                  block="qkln_wecht2";
                  break;
              case 4:
                  block="qkln_qq2";
                  break;
              case 5:
                  block="qkln_psw2";
                  break;
              default:
                  return;
          }
       }else if(LoginSession.getInstance().getRetryCount()==2){
           rss="quick_login3";
           switch (seatId){
               case 0:
                   block="qkln_btn3";
                   break;
               case 1:
                   block="qkln_back3";
                   break;
               case 2:
                   block="qkln_sms3";
                   break;
               case 3:
                   block="qkln_wecht3";
                   break;
               case 4:
                   block="qkln_qq3";
                   break;
               case 5:
                   block="qkln_psw3";
                   break;
               default:
                   return;
           }
       }else if(LoginSession.getInstance().getRetryCount()==3){
           rss="quick_login4";
           switch (seatId){
               case 0:
                   block="qkln_btn4";
                   break;
               case 1:
                   block="qkln_back4";
                   break;
               case 2:
                   block="qkln_sms4";
                   break;
               case 3:
                   block="qkln_wecht4";
                   break;
               case 4:
                   block="qkln_qq4";
                   break;
               case 5:
                   block="qkln_psw4";
                   break;
               default:
                   return;
           }
       }else{
           rss="quick_login1";
           switch (seatId){
               case 0:
                   block="qkln_btn1";
                   break;
               case 1:
                   block="qkln_back1";
                   break;
               case 2:
                   block="qkln_sms1";
                   break;
               case 3:
                   block="qkln_wecht1";
                   break;
               case 4:
                   block="qkln_qq1";
                   break;
               case 5:
                   block="qkln_psw1";
                   break;
               default:
                   return;
           }
       }

         sendPagePingback(block, rss);
     }
    public static void reportPsprtEvent(String page, String... rSeat) {
        // Joins psprt and each non-null seat, putting an underscore after each one, and
        // deleteCharAt then drops the trailing underscore. For example, seats "a", null, "b" give
        // psprt_a_b, and no seats at all give psprt.
        StringBuilder sb = new StringBuilder(100);
        sb.append("psprt").append("_");
        for (String seat : rSeat) {
            if (seat != null) {
                sb.append(seat).append("_");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        sendPagePingback(sb.toString(), page);
    }

    public static void reportPopEvent(String page) {
        // The page is the only value the caller supplies; the remaining slots get null, null, an
        // empty block and false.
        sendCommonPingback("http://stats.example/pop?", page, null, null, "", false);
    }

    public static void reportActEvent(String rseat, String page, String block) {
        sendCommonPingback("http://stats.example/v5/alt/act?", page, null, rseat, block, false);
    }

    public static void reportActEventDefault(String rseat, String page) {
        reportActEvent(rseat, page, "");
    }

    /**
     * 上报简单事件
     */
    public static void reportSimpleEvent(String rPage, String statistics) {
        // Only the page and statistics slots are filled; the other five detail fields are empty
        // and the type flag is 9, unlike the 1 that PingbackSender.sendEvent passes.
        PingbackSender.sendEventDetailed("", "", "", "", "", rPage, statistics, "9");
    }
}
