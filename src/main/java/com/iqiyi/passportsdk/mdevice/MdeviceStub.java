/*
 * Empty package-private class with no members or behaviour.
 */
package com.iqiyi.passportsdk.mdevice;

class MdeviceStub {
}
