// Stand-in server: a player profile (uuid, name, skin texture URL) as Server.createPlayerProfile makes it.
package standin.item;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public class StandInPlayerProfile implements PlayerProfile {
	private final UUID uniqueId;
	private final String name;
	private final Textures textures = new Textures();

	public StandInPlayerProfile(UUID uniqueId, String name) {
		if (uniqueId == null && (name == null || name.isBlank())) {
			throw new IllegalArgumentException("Name and ID cannot both be blank");
		}
		this.uniqueId = uniqueId;
		this.name = name;
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public PlayerTextures getTextures() {
		return textures;
	}

	@Override
	public StandInPlayerProfile clone() {
		StandInPlayerProfile p = new StandInPlayerProfile(uniqueId, name);
		p.textures.skin = textures.skin;
		return p;
	}

	Map<String, Object> serialize() {
		Map<String, Object> m = new LinkedHashMap<>();
		if (uniqueId != null) {
			m.put("uniqueId", uniqueId.toString());
		}
		if (name != null) {
			m.put("name", name);
		}
		if (textures.skin != null) {
			m.put("skin", textures.skin.toString());
		}
		return m;
	}

	static StandInPlayerProfile deserialize(Map<String, Object> m) {
		Object id = m.get("uniqueId");
		StandInPlayerProfile p = new StandInPlayerProfile(id == null ? null : UUID.fromString(String.valueOf(id)),
				(String) m.get("name"));
		if (m.get("skin") != null) {
			try {
				p.textures.skin = new URL(String.valueOf(m.get("skin")));
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return p;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StandInPlayerProfile && serialize().equals(((StandInPlayerProfile) o).serialize());
	}

	@Override
	public int hashCode() {
		return Objects.hash(uniqueId, name, textures.skin);
	}

	static final class Textures implements PlayerTextures {
		private URL skin;

		@Override
		public URL getSkin() {
			return skin;
		}

		@Override
		public void setSkin(URL skinUrl) {
			skin = skinUrl;
		}
	}
}
