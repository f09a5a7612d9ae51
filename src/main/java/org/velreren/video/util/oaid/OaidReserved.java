/*
 * Public class with no members and no behaviour.
 */
package org.velreren.video.util.oaid;

public class OaidReserved {
}
