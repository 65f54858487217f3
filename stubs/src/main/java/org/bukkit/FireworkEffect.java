// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	public static final class Builder {
		private Type type = Type.BALL;
		private boolean flicker;
		private boolean trail;
		private final List<Color> colors = new ArrayList<>();
		private final List<Color> fadeColors = new ArrayList<>();

		Builder() {
		}

		public Builder with(Type type) {
			// Bukkit rejects a null type with IllegalArgumentException, but this stub stores it,
			// so build() can make an effect with no type.
			this.type = type;
			return this;
		}

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder withColor(Color... colors) {
			this.colors.addAll(Arrays.asList(colors));
			return this;
		}

		public Builder withFade(Color... colors) {
			this.fadeColors.addAll(Arrays.asList(colors));
			return this;
		}

		public FireworkEffect build() {
			if (colors.isEmpty()) {
				throw new IllegalStateException("Firework effect must have at least one color");
			}
			return new FireworkEffect(flicker, trail, colors, fadeColors, type);
		}
	}

	private final boolean flicker;
	private final boolean trail;
	private final List<Color> colors;
	private final List<Color> fadeColors;
	private final Type type;

	private FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
		this.flicker = flicker;
		this.trail = trail;
		this.colors = List.copyOf(colors);
		this.fadeColors = List.copyOf(fadeColors);
		this.type = type;
	}

	public static Builder builder() {
		return new Builder();
	}

	public boolean hasFlicker() {
		return flicker;
	}

	public boolean hasTrail() {
		return trail;
	}

	public List<Color> getColors() {
		return colors;
	}

	public List<Color> getFadeColors() {
		return fadeColors;
	}

	public Type getType() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FireworkEffect)) {
			return false;
		}
		FireworkEffect e = (FireworkEffect) o;
		return flicker == e.flicker && trail == e.trail && type == e.type && colors.equals(e.colors) && fadeColors.equals(e.fadeColors);
	}

	@Override
	public int hashCode() {
		return Objects.hash(flicker, trail, colors, fadeColors, type);
	}
}
