// Stand-in server: the scheduler. Tasks run on ticks of the server thread: server.tick(n) in tests, 20 a
// second from a timer when started by hand. runTask runs its task once, on the next tick.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
	private final StandInServer server;
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int nextId = 1;

	public StandInScheduler(StandInServer server) {
		this.server = server;
	}

	final class Task implements BukkitTask {
		private final int id;
		private final Plugin owner;
		private final Runnable runnable;
		private final long period;
		private long nextRun;
		private boolean cancelled;

		Task(Plugin owner, Runnable runnable, long delay, long period) {
			this.id = nextId++;
			this.owner = owner;
			this.runnable = runnable;
			this.period = period;
			this.nextRun = currentTick + Math.max(1, delay);
		}

		@Override
		public int getTaskId() {
			return id;
		}
	}

	private synchronized Task add(Plugin plugin, Runnable runnable, long delay, long period) {
		if (plugin == null || !plugin.isEnabled()) {
			// For a disabled plug-in a real scheduler throws IllegalPluginAccessException, not the
			// IllegalArgumentException thrown here.
			throw new IllegalArgumentException("Plugin attempted to register task while disabled");
		}
		Task t = new Task(plugin, runnable, delay, period);
		tasks.add(t);
		return t;
	}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return add(plugin, task, 0, -1);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		// A negative period repeats every tick here, whereas the real scheduler runs a task with a
		// negative period only once.
		return add(plugin, task, delay, Math.max(1, period));
	}

	@Override
	public synchronized void cancelTask(int taskId) {
		for (Task t : tasks) {
			if (t.id == taskId) {
				t.cancelled = true;
			}
		}
		tasks.removeIf(t -> t.cancelled);
	}

	synchronized void cancelTasks(Plugin plugin) {
		for (Task t : tasks) {
			if (t.owner == plugin) {
				t.cancelled = true;
			}
		}
		tasks.removeIf(t -> t.cancelled);
	}

	/** One server tick: every task that is due runs, in the order it was scheduled. */
	void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			currentTick++;
			for (Task t : tasks) {
				if (!t.cancelled && t.nextRun <= currentTick) {
					due.add(t);
				}
			}
		}
		for (Task t : due) {
			if (t.cancelled) {
				continue;
			}
			try {
				t.runnable.run();
			} catch (Throwable e) {
				server.print("[Server] Task #" + t.id + " for " + t.owner.getName() + " generated an exception");
				e.printStackTrace(server.out());
			}
			synchronized (this) {
				if (t.period > 0) {
					t.nextRun = currentTick + t.period;
				} else {
					t.cancelled = true;
					tasks.remove(t);
				}
			}
		}
	}
}
