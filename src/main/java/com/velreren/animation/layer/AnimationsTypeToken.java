/*
 * Captures List<Object> as a Gson TypeToken so getType returns the generic list type; the parser
 * field is only stored.
 */
package com.velreren.animation.layer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AnimationsTypeToken extends TypeToken<List<Object>> {

        final Parser.LayerDeserializer parser;

        AnimationsTypeToken(Parser.LayerDeserializer parser) {
            this.parser = parser;
        }
    }
