/*
 * Empty interface that NleProxy implements; it declares no methods.
 */
package app.nle.proxy;

interface NleApi {
}
