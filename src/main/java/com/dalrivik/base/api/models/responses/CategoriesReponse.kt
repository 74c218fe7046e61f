/*
 * Wraps the list of categories found under the JSON data key.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class CategoriesReponse(
    @field:Json(name = "data")
    val dataCategories : List<Categories>?,

)
