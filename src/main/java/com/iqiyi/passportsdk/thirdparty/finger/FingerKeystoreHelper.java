/*
 * Manages an EC signing key in the Android Keystore, bound to the device token, for
 * fingerprint-backed keystore login. generateKey creates the key with an attestation challenge.
 * getCertificateChainJson and getPublicKeyBase64 export its certificates and public key, and
 * signData signs challenge bytes. Every lookup reloads the keystore and rebuilds the alias from
 * the device token, so a changed token makes every method see a different, possibly absent, key.
 * Failures are logged and returned as empty strings, null or false rather than thrown.
 */
package com.iqiyi.passportsdk.thirdparty.finger;

import android.app.KeyguardManager;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import passport.module.AccountState;
import auth.util.PassportPreferences;
import passport.api2.PassportSdk;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.PingbackSender2;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerKeystoreHelper
{

    public FingerKeystoreHelper()
    {
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the output has no line breaks; the same flag is used to decode
     * incoming Base64.
     */
    private static String toBase64(byte abyte0[])
    {
        return Base64.encodeToString(abyte0, 2);
    }

    /**
     * Expects s to be the attestation challenge in Base64. Malformed input throws
     * IllegalArgumentException, which is logged like other generation failures, and no key is
     * created.
     */
    public static void generateKey(String s)
    {
        try
        {
            byte abyte0[] = Base64.decode(s, 2);
            Calendar calendar = new GregorianCalendar();
            String s1 = getKeyAlias();
            // Purpose 4 is PURPOSE_SIGN. The key needs user authentication, and each
            // authentication stays valid for 300 seconds. The certificate is valid from the
            // current time.
            KeyGenParameterSpec keygenparameterspec = (new KeyGenParameterSpec.Builder(s1, 4)).setUserAuthenticationRequired(true).setAttestationChallenge(abyte0).setDigests(new String[] {
                "SHA-256"
            }).setCertificateSubject(new X500Principal((new StringBuilder()).append("CN=").append(s1).toString())).setCertificateSerialNumber(BigInteger.valueOf(1337L)).setUserAuthenticationValidityDurationSeconds(300).setCertificateNotBefore(calendar.getTime()).build();
            // The pair is kept in AndroidKeyStore under the alias and not returned, so callers use
            // hasKey or the export methods afterwards.
            KeyPairGenerator keypairgenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            keypairgenerator.initialize(keygenparameterspec);
            keypairgenerator.generateKeyPair();
        }
        catch (IllegalArgumentException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException exception)
        {
            ExceptionLogger.logError("FingerSelfKeytoreHelper---->", exception);
        }
    }

    /**
     * Returns Base64 of a JSON object that maps each chain index to a PEM-wrapped certificate, for
     * example key "0" for the first certificate. A missing keystore, a lookup error or any
     * encoding error returns an empty string instead of a partial result.
     */
    public static String getCertificateChainJson()
    {
        KeyStore keystore = loadKeyStore();
        if (keystore == null)
            return "";
        Certificate acertificate[];
        try
        {
            acertificate = keystore.getCertificateChain(getKeyAlias());
        }
        catch (KeyStoreException keystoreexception)
        {
            ExceptionLogger.logError("FingerSelfKeytoreHelper---->", keystoreexception);
            return "";
        }
        // no chain is stored when the key for the current alias does not exist
        if (acertificate == null)
            return "";
        JSONObject jsonobject = new JSONObject();
        for (int i = 0; i < acertificate.length; i++)
            try
            {
                String s = toBase64(acertificate[i].getEncoded());
                jsonobject.put(String.valueOf(i), (new StringBuilder()).append("-----BEGIN CERTIFICATE-----\n").append(s).append("\n").append("-----END CERTIFICATE-----").toString());
            }
            catch (JSONException jsonexception)
            {
                ExceptionLogger.logError("FingerSelfKeytoreHelper---->", jsonexception);
                return "";
            }
            catch (CertificateEncodingException certificateencodingexception)
            {
                ExceptionLogger.logError("FingerSelfKeytoreHelper---->", certificateencodingexception);
                return "";
            }

        return toBase64(jsonobject.toString().getBytes());
    }

    private static Certificate getCertificate2()
    {
        if (getPrivateKeyEntry() != null)
            return getPrivateKeyEntry().getCertificate();
        else
            return null;
    }

    /**
     * The alias is the fixed prefix plus the device token; for example, token "abc" gives
     * IQIYI_FINGER_abc.
     */
    private static String getKeyAlias()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("IQIYI_FINGER_").append(AccountState.getDeviceToken());
        return stringbuilder.toString();
    }

    /**
     * AndroidKeyStore must be loaded before it can be queried. Any failure is logged and returns
     * null, which callers treat as having no key.
     */
    private static KeyStore loadKeyStore()
    {
        try
        {
            KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
            keystore.load(null);
            return keystore;
        }
        catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException exception)
        {
            ExceptionLogger.logError("FingerSelfKeytoreHelper---->", exception);
            return null;
        }
    }

    /**
     * Returns the entry only when it is a private key entry. A missing keystore, a lookup error or
     * an absent alias sends QoS pingback type 1 and returns null. An entry of another kind returns
     * null without a pingback.
     */
    private static KeyStore.PrivateKeyEntry getPrivateKeyEntry()
    {
        String s = getKeyAlias();
        KeyStore keystore = loadKeyStore();
        KeyStore.Entry entry;
        if (keystore != null)
        {
            try
            {
                entry = keystore.getEntry(s, null);
            }
            catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException exception)
            {
                ExceptionLogger.logError("FingerSelfKeytoreHelper---->", exception);
                entry = null;
            }
        } else
        {
            entry = null;
        }
        if (entry == null)
        {
            PingbackSender2.sendQosPingback(1, "");
            return null;
        }
        if (entry instanceof KeyStore.PrivateKeyEntry)
            return (KeyStore.PrivateKeyEntry)entry;
        return null;
    }

    public static String getPublicKeyBase64()
    {
        Certificate certificate = getCertificate2();
        if (certificate != null)
            return toBase64(certificate.getPublicKey().getEncoded());
        else
            return "";
    }

    private static PrivateKey getPrivateKey()
    {
        KeyStore.PrivateKeyEntry privatekeyentry = getPrivateKeyEntry();
        if (privatekeyentry != null)
            return privatekeyentry.getPrivateKey();
        else
            return null;
    }

    /**
     * True only when a private key entry exists under the current device token's alias; each call
     * reloads the keystore.
     */
    public static boolean hasKey()
    {
        return getPrivateKeyEntry() != null;
    }

    /**
     * Reports whether the device is protected by a secure lock screen. A null context or service
     * yields false.
     */
    public static boolean isDeviceSecure()
    {
        boolean flag = false;
        try
        {
            KeyguardManager keyguardmanager = (KeyguardManager)PassportSdk.getContext().getSystemService("keyguard");
            if (keyguardmanager != null)
                flag = keyguardmanager.isDeviceSecure();
        }
        catch (NullPointerException nullpointerexception) { }
        return flag;
    }

    /**
     * Type 0 returns false, and types 1 and 2 return true without touching the keystore. Any other
     * type needs both the app-keystore preference and an existing key. If the preference is on but
     * the key is gone, the stored finger state is cleared first. Example: type 3, preference on,
     * no key clears the state and returns false.
     */
    public static boolean isFingerSupported()
    {
        int i = PassportPreferences.getFingerType();
        if (i == 0)
            return false;
        if (i == 1 || i == 2)
            return true;
        boolean flag = PassportPreferences.isUseAppFingerKeystore();
        boolean flag1 = hasKey();
        if (flag && !flag1)
            FingerLoginHelper.clearFingerState();
        if (!flag || !flag1)
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Decodes the Base64 challenge, signs it with the alias's private key and returns the
     * signature in Base64, or an empty string when signing throws SignatureException.
     */
    public static String signData(String s)
    {
        try
        {
            byte abyte0[] = Base64.decode(s, 2);
            Signature signature = createSignature();
            signature.update(abyte0);
            return toBase64(signature.sign());
        }
        catch (SignatureException signatureexception)
        {
            ExceptionLogger.logError("FingerSelfKeytoreHelper---->", signatureexception);
            return "";
        }
    }

    /**
     * Initializes a SHA256withECDSA signer with the current alias's private key. Because
     * generateKey requires authentication within 300 seconds, initSign throws an
     * InvalidKeyException subtype when the user has not authenticated recently.
     */
    public static Signature createSignature()
    {
        Signature signature = null;
        try
        {
            signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(getPrivateKey());
        }
        catch (NoSuchAlgorithmException | InvalidKeyException exception)
        {
            ExceptionLogger.logError("FingerSelfKeytoreHelper---->", exception);
        }
        return signature;
    }
}
