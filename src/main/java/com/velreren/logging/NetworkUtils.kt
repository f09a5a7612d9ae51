/*
 * Reads connection facts from Android system services: a numeric network type, the Wi-Fi BSSID, a
 * cell signal level in dBm, and the Wi-Fi RSSI with link speed. Each method queries its service
 * directly, and only isOnline builds on another method here, mapping getNetworkType's code to a
 * yes or no.
 */
package com.velreren.logging

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

object NetworkUtils {

    /**
     * get network type
     * 1, wifi
     * 2, gprs
     * 0,  disconnected
     * 3,  ethernet
     * -1, other
     * @param context the context
     * @return the network type
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context?): Int {
        // Stays 0 when context is null, there is no active network, or it is not connected, so 0
        // covers both disconnected and unknown.
        var netWorkState = 0
        if (context == null) {
            return netWorkState
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        if (info != null) {
            if (info.isConnected && info.isConnected) {
                // For example, TYPE_ETHERNET gives 3, while any other type such as TYPE_BLUETOOTH
                // gives -1.
                netWorkState = when {
                    info.type == ConnectivityManager.TYPE_WIFI -> {
                        1
                    }
                    info.type == ConnectivityManager.TYPE_MOBILE -> {
                        2
                    }
                    info.type == ConnectivityManager.TYPE_ETHERNET -> {
                        3
                    }
                    else -> {
                        -1
                    }
                }
            }
        }
        return netWorkState
    }

    /**
     * 获取Wi-Fi的基站
     */
    fun getWifiBssid(context: Context): String? {
        // Stays null when the connection info has no BSSID or when any exception is thrown while
        // reading it.
        var bssid: String? = null
        try {
            val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val info = manager.connectionInfo
            bssid = info.bssid
        } catch (e: Exception) {

        }
        return bssid
    }

    @SuppressLint("MissingPermission")
    fun getSignalStrength(context: Context): Int {
        // Each recognised cell overwrites this value, so the result is the dBm of the last GSM,
        // CDMA, WCDMA or LTE entry in the list, not the strongest. It stays 0 when the list is
        // null or has no such entry, on releases below API 18, or after a SecurityException.
        var signalStrength = 0
        val telephonyManager = context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        try {
            // CellInfoWcdma exists only from API 18, so the guard keeps these calls off older
            // releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val cellInfoList = telephonyManager.allCellInfo
                if (cellInfoList != null) {
                    for (cellInfo in cellInfoList) {
                        if (cellInfo is CellInfoGsm) {
                            val cellSignalStrengthGsm = cellInfo.cellSignalStrength
                            signalStrength = cellSignalStrengthGsm.dbm
                        } else if (cellInfo is CellInfoCdma) {
                            val cellSignalStrengthCdma = cellInfo.cellSignalStrength
                            signalStrength = cellSignalStrengthCdma.dbm
                        } else if (cellInfo is CellInfoWcdma) {
                            val cellSignalStrengthWcdma = cellInfo.cellSignalStrength
                            signalStrength = cellSignalStrengthWcdma.dbm
                        } else if (cellInfo is CellInfoLte) {
                            val cellSignalStrengthLte = cellInfo.cellSignalStrength
                            signalStrength = cellSignalStrengthLte.dbm
                        }
                    }
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        return signalStrength
    }

    /**
     * The RSSI is in dBm and the link speed in Mbps. For example, RSSI -55 with speed 72 gives
     * (-55, "72Mbps"), and a missing WifiManager gives (0, "0Mbps").
     */
    fun getWifiRssiAndSpeed(context: Context): Pair<Int, String> {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val wifiInfo: WifiInfo?
        var signalStrength = 0
        var linkSpeed = 0
        if (wifiManager != null) {
            wifiInfo = wifiManager.connectionInfo
            signalStrength = wifiInfo.rssi
            linkSpeed = wifiInfo.linkSpeed
        }

        return signalStrength to "${linkSpeed}Mbps"
    }

    /**
     * 判断当前是否有网络连接
     *
     * @param context
     * @return
     */
    fun isOnline(context: Context?): Boolean {
        // True only for Wi-Fi (1) or mobile (2), so an ethernet connection (3) counts as offline
        // here.
        val networkType = getNetworkType(context)
        return networkType == 1 || networkType == 2
    }
}
