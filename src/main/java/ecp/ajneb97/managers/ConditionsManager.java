package ecp.ajneb97.managers;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

/**
 * Checks conditions written as "left operator right", for example "%player_level% >= 10". The
 * operator must have a space on each side.
 */
public class ConditionsManager {

	/**
	 * The first operator in this order found anywhere in the text wins, so "a == b > c" is split
	 * on "==".
	 */
	private static final String[] OPERADORES = {"==","!=",">=","<=",">","<"};
	
	/**
	 * Returns one result per condition, in the same order. Each variables entry is
	 * "%name%;value" and is replaced in the condition before PlaceholderAPI runs (only when papi
	 * is true).
	 */
	public ArrayList<Boolean> checkConditions(List<String> conditions, ArrayList<String> variables, Player player, boolean papi) {
		ArrayList<Boolean> results = new ArrayList<Boolean>();
		for(String condition : conditions) {
			for(String variable : variables) {
				String[] sep = variable.split(";",2);
				if(sep.length == 2) {
					// The split limit of 2 keeps any further ';' inside the value. Every
					// occurrence is replaced literally, and an entry without ';' is skipped.
					condition = condition.replace(sep[0], sep[1]);
				}
			}
			if(papi) {
				condition = PlaceholderAPI.setPlaceholders(player, condition);
			}
			results.add(checkCondition(condition));
		}
		return results;
	}
	
	/**
	 * Both sides are compared as numbers when both parse as numbers. Otherwise only == and != can
	 * hold, comparing the text. A condition without an operator is false.
	 */
	public boolean checkCondition(String condition) {
		for(String operador : OPERADORES) {
			int index = condition.indexOf(" "+operador+" ");
			if(index == -1) {
				continue;
			}
			String left = condition.substring(0, index).trim();
			// This skips the operator and the space on each side: for "5 >= 3", index is 1 and the
			// right side starts at 1+2+2 = 5.
			String right = condition.substring(index+operador.length()+2).trim();
			
			Double num1 = toNumber(left);
			Double num2 = toNumber(right);
			if(num1 != null && num2 != null) {
				double n1 = num1;
				double n2 = num2;
				// The sides are compared as doubles, so "10" == "10.0" holds.
				switch(operador) {
				case "==":
					return n1 == n2;
				case "!=":
					return n1 != n2;
				case ">=":
					return n1 >= n2;
				case "<=":
					return n1 <= n2;
				case ">":
					return n1 > n2;
				default:
					return n1 < n2;
				}
			}
			
			if(operador.equals("==")) {
				// Text is compared case-sensitively after trimming.
				return left.equals(right);
			}else if(operador.equals("!=")) {
				return !left.equals(right);
			}
			// <, >, <= and >= are false when either side is not a number.
			return false;
		}
		return false;
	}
	
	private Double toNumber(String text) {
		try {
			return Double.valueOf(text);
		}catch(NumberFormatException e) {
			return null;
		}
	}
}
