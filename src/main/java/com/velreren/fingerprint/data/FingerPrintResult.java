package com.velreren.fingerprint.data;

/**
 * What the fingerprint server answered: FingerPrintData or FingerPrintError.
 */
public abstract class FingerPrintResult {
}
