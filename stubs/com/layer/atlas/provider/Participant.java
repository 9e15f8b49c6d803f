// Stand-in for the Layer Atlas UI kit (com.layer.atlas.provider.Participant): a chat participant as the UI kit shows it.
package com.layer.atlas.provider;

public interface Participant {}
