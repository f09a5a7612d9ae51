/*
 * Empty interface with no methods; the connection-state enum singleton implements it.
 */
package com.iqiyi.hcim.service.a;

public interface ConnStateApi {
}
