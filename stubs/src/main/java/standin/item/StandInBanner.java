// Stand-in server: the banner block state a shield's BlockStateMeta holds.
package standin.item;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.banner.Pattern;

public class StandInBanner implements Banner {
	private final Material type;
	private DyeColor baseColor;
	private List<Pattern> patterns = new ArrayList<>();

	public StandInBanner(Material type) {
		this.type = type;
	}

	@Override
	public Material getType() {
		return type;
	}

	@Override
	public DyeColor getBaseColor() {
		return baseColor;
	}

	@Override
	public void setBaseColor(DyeColor color) {
		baseColor = color;
	}

	@Override
	public List<Pattern> getPatterns() {
		return new ArrayList<>(patterns);
	}

	@Override
	public void setPatterns(List<Pattern> list) {
		patterns = new ArrayList<>(list);
	}

	StandInBanner copy() {
		StandInBanner b = new StandInBanner(type);
		b.baseColor = baseColor;
		b.patterns = new ArrayList<>(patterns);
		return b;
	}
}
