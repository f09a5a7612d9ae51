package app.net.api2;

import java.util.Map;

import k.c.e_2;
import k.c.f_2;
import k.c.k_2;
import k.c.o;
import k.c.u;

import okhttp3.ResponseBody;

/**
 * qos, act and b each come in two forms. One sends a single msg field with a url-encoded UTF-8
 * content type; the other takes a map of string values.
 */
public interface LogApi {
    @e_2
    @k_2("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @o("qos")
    k.b_2<ResponseBody> reportQos(@k.c.c_2("msg") String msgs);

    @f_2("act")
    k.b_2<ResponseBody> reportActByGet(@u Map<String, String> map);

    @e_2
    @k_2("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @o("act")
    k.b_2<ResponseBody> reportAct(@k.c.c_2("msg") String msgs);

    @f_2("b")
    k.b_2<ResponseBody> reportBByGet(@u Map<String, String> map);

    @e_2
    @k_2("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @o("b")
    k.b_2<ResponseBody> reportB(@k.c.c_2("msg") String msgs);

    @f_2("qos")
    k.b_2<ResponseBody> reportQosByGet(@u Map<String, String> map);
}
