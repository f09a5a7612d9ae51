/*
 * Lists the two deprecated request methods, GET and POST.
 */
package org.velreren.android.pingback;

/**
 * 请求方式
 */
@Deprecated
public enum RequestMethod {

    GET, POST
}
