// Stand-in of the game: Brigadier node matched at a place in the input.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public class ParsedCommandNode<S> {
    private final CommandNode<S> node;

    public ParsedCommandNode(CommandNode<S> node, StringRange range) {
        this.node = node;
    }

    public CommandNode<S> getNode() {
        return node;
    }
}
