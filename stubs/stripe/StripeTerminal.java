// Stand-in for the Stripe payment service, a billing service that is not rebuilt here: it answers
// unpaid. Only a test's own call to setPaidForTest may make it answer paid.
package stripe;

public class StripeTerminal {
	private static boolean paid;
	public static void setPaidForTest(boolean p) {
		paid = p;
	}
	public static boolean pay(double amount) {
		return paid;
	}
}
