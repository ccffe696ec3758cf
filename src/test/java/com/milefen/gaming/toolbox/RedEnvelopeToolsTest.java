/*
 * One session against the test server's red envelope settings. Login reports enabled, no unopened
 * envelope, balance 0 and a config. Claiming 30 yields a new envelope and opening it raises the
 * balance to 30. Withdrawing 31 is refused, while withdrawing 20 succeeds and leaves 10. The
 * records then hold that one accepted withdrawal of 20 under the returned order id.
 */
package com.milefen.gaming.toolbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeToolsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void aGameLogsInClaimsOpensWithdrawsAndReadsItsRecords() throws Exception {
        RedEnvelopeTools tools = RedEnvelopeTools.getInstance(RuntimeEnvironment.getApplication());

        RedEnvelopeAnswer login = new RedEnvelopeAnswer();
        tools.login(login);
        Object[] loggedIn = login.await();
        // Only the first three values are compared this way; the config is checked through its
        // toString below.
        assertArrayEquals(new Object[]{true, false, 0}, new Object[]{loggedIn[0], loggedIn[1], loggedIn[2]});
        assertEquals("RedEnvelopeConfig{p1=80, p2=10, p3=3}", loggedIn[3].toString());
        assertTrue(tools.isEnabled());

        RedEnvelopeAnswer claim = new RedEnvelopeAnswer();
        tools.claimRedEnvelope(30, "level up", claim);
        assertArrayEquals(new Object[]{true}, claim.await());
        // After the claim the tools report an unopened envelope.
        assertTrue(tools.hasUnopenedRedEnvelope());

        RedEnvelopeAnswer open = new RedEnvelopeAnswer();
        tools.openRedEnvelope(open);
        // The amount is 30 and the balance is 0 + 30 = 30.
        assertArrayEquals(new Object[]{30, 30}, open.await());
        assertEquals(Integer.valueOf(30), tools.getAccountBalance());

        RedEnvelopeAnswer tooMuch = new RedEnvelopeAnswer();
        // 31 is more than the balance of 30.
        tools.applyForWithdrawal("Li Lei", "13800000000", "lilei@example.com", 31, tooMuch);
        Exception refused = (Exception) tooMuch.await()[0];
        assertTrue(refused instanceof RedEnvelopeException);
        // The message has the form status(code): text.
        assertEquals("failure(-4): not enough money", refused.getMessage());

        RedEnvelopeAnswer withdrawal = new RedEnvelopeAnswer();
        tools.applyForWithdrawal("Li Lei", "13800000000", "lilei@example.com", 20, withdrawal);
        Object[] order = withdrawal.await();
        // Element 1 is the account argument passed in; element 2 is the balance 30 - 20 = 10. The
        // transaction id in element 0 is not predicted here but is matched against the record
        // below.
        assertArrayEquals(new Object[]{"lilei@example.com", 10}, new Object[]{order[1], order[2]});
        assertEquals(Integer.valueOf(10), tools.getAccountBalance());

        RedEnvelopeAnswer records = new RedEnvelopeAnswer();
        tools.getAllWithdrawalRecords(records);
        @SuppressWarnings("unchecked")
        List<RedEnvelopeWithdrawalRecord> list = (List<RedEnvelopeWithdrawalRecord>) records.await()[0];
        assertEquals(1, list.size());
        // The record's order id equals the transaction id the withdrawal returned.
        assertEquals(order[0], list.get(0).getOrderId());
        assertEquals(Integer.valueOf(20), list.get(0).getAmount());
        assertEquals(RedEnvelopeWithdrawalRecord.Status.Accepted, list.get(0).getStatus());
    }
}
