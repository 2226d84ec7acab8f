/*
 * Static logging facade that passes each call on to every Tree in treeArray. That array starts as
 * the shared empty array, so logging does nothing until another array is assigned. forest is a
 * Tree that dispatches the same way. tag() sets a per-thread tag on each current tree and returns
 * forest, so a chained call such as tag(name).debug(...) reaches the same trees.
 */
package util.log;

import java.util.ArrayList;
import java.util.Objects;

public final class Logger {
    public static final Tree[] EMPTY_TREES = new Tree[0];
    public static final Tree forest;
    /**
     * Replaced as a whole rather than edited. Each loop reads the reference once, so an array
     * assigned during a call does not change which trees that call reaches.
     */
    public static volatile Tree[] treeArray = EMPTY_TREES;

    public static abstract class Tree {
        public final ThreadLocal<String> explicitTag = new ThreadLocal<>();

        public abstract void debug(String message, Object... args);

        public abstract void error(String message, Object... args);

        public abstract void info(String message, Object... args);

        public abstract void verbose(String message, Object... args);

        public abstract void warn(String message, Object... args);
    }

    static {
        // Allocated and discarded; no list of trees is kept.
        new ArrayList<>();
        // Each method reads Logger.treeArray when called, so forest always logs to the current
        // trees, not those present at class load.
        forest = new Tree() {
            @Override
            public final void verbose(String message, Object... args) {
                for (Tree tree : Logger.treeArray) {
                    tree.verbose(message, args);
                }
            }

            @Override
            public final void debug(String message, Object... args) {
                for (Tree tree : Logger.treeArray) {
                    tree.debug(message, args);
                }
            }

            @Override
            public final void info(String message, Object... args) {
                for (Tree tree : Logger.treeArray) {
                    tree.info(message, args);
                }
            }

            @Override
            public final void warn(String message, Object... args) {
                for (Tree tree : Logger.treeArray) {
                    tree.warn(message, args);
                }
            }

            @Override
            public final void error(String message, Object... args) {
                for (Tree tree : Logger.treeArray) {
                    tree.error(message, args);
                }
            }
        };
    }

    public static void debug(String message, Object... args) {
        Objects.requireNonNull(forest);
        for (Tree tree : treeArray) {
            tree.debug(message, args);
        }
    }

    public static void error(String message, Object... args) {
        Objects.requireNonNull(forest);
        for (Tree tree : treeArray) {
            tree.error(message, args);
        }
    }

    public static void info(String message, Object... args) {
        Objects.requireNonNull(forest);
        for (Tree tree : treeArray) {
            tree.info(message, args);
        }
    }

    /**
     * Only trees in the array at this moment get the tag, and only for the calling thread; trees
     * added later do not get it.
     */
    public static Tree tag(String tag) {
        for (Tree tree : treeArray) {
            tree.explicitTag.set(tag);
        }
        return forest;
    }

    public static void warn(String message, Object... args) {
        Objects.requireNonNull(forest);
        for (Tree tree : treeArray) {
            tree.warn(message, args);
        }
    }
}
