// Stand-in for the Vault plug-in's API (not the real one): only what the plug-in and the stand-in server use.
package net.milkbowl.vault.economy;

/** The outcome of a withdraw or deposit. */
public class EconomyResponse {

	public enum ResponseType {
		SUCCESS,
		FAILURE,
		NOT_IMPLEMENTED
	}

	/** The amount asked to move. */
	public final double amount;
	/** The balance after the transaction (unchanged when it failed). */
	public final double balance;
	public final ResponseType type;
	/** Null on success. */
	public final String errorMessage;

	public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
		this.amount = amount;
		this.balance = balance;
		this.type = type;
		this.errorMessage = errorMessage;
	}

	public boolean transactionSuccess() {
		return type == ResponseType.SUCCESS;
	}
}
