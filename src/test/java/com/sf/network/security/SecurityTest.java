package com.sf.network.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sf.network.security.dependence.cryptHelper.ECDHHelper;
import com.sf.network.security.dependence.cryptHelper.KeyExpansion;
import com.sf.network.security.dependence.cryptHelper.RSASignature;
import com.sf.network.security.utils.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void ecdhPartiesShareKeyAndAesRoundTrips() throws Exception {
        Map<String, Object> alice = ECDHHelper.genKeyPair();
        Map<String, Object> bob = ECDHHelper.genKeyPair();
        byte[] aliceSecret = ECDHHelper.getSecretKey(ECDHHelper.getPublicKey(bob), ECDHHelper.getPrivateKey(alice));
        byte[] bobSecret = ECDHHelper.getSecretKey(ECDHHelper.getPublicKey(alice), ECDHHelper.getPrivateKey(bob));
        assertArrayEquals(aliceSecret, bobSecret);
        assertTrue(ECDHHelper.checkClientKey(ECDHHelper.getPublicKey(bob)));
        assertEquals(33, Base64.decode(ECDHHelper.getPublicKey(bob)).length); // a point of the 256-bit curve

        byte[] aliceKey = KeyExpansion.extendKeyByHKDF(aliceSecret, 64);
        byte[] bobKey = KeyExpansion.extendKeyByHKDF(bobSecret, 64);
        AESCryption aliceAes = new AESCryption(KeyExpansion.getAESKeyStr(aliceKey) + "_" + KeyExpansion.getSaltStr(aliceKey));
        AESCryption bobAes = new AESCryption(KeyExpansion.getAESKeyStr(bobKey) + "_" + KeyExpansion.getSaltStr(bobKey));
        String cipher = aliceAes.encrypt("司机 driver-001 到车");
        assertNotEquals("司机 driver-001 到车", cipher);
        assertEquals("司机 driver-001 到车", bobAes.decrypt(cipher));
    }

    @Test
    public void rsaSignsAndVerifiesAndRejectsChangedMessage() throws Exception {
        RSASignature signer = RSASignature.usingPrivateKey(pem("push_key.pem"));
        RSASignature verifier = RSASignature.usingPublicKey(pem("push.crt"));
        String sign = signer.sign("channelId=ch-1", "UTF-8");
        assertTrue(verifier.doCheck("channelId=ch-1", sign, "UTF-8"));
        assertFalse(verifier.doCheck("channelId=ch-2", sign, "UTF-8"));
        assertTrue(verifier.doCheck("abc", signer.sign("abc")));
    }

    @Test
    public void digestGivesKnownDigests() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new Digest("MD5").digest("abc"));
        InputStream in = new ByteArrayInputStream("abc".getBytes());
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", new Digest("SHA-1").digest(in));
    }

    private static String pem(String name) {
        Scanner scanner = new Scanner(SecurityTest.class.getResourceAsStream(name), "UTF-8").useDelimiter("\\A");
        return scanner.next().replaceAll("-----[A-Z ]+-----|\\s", "");
    }
}
